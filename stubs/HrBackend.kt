// Stand-in for the HR backend that the app's ApiService talks to, which can't be had here: it serves
// the same paths under /api/v1/ on 127.0.0.1, from data held in memory and seeded below.
package stubs

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.YearMonth
import java.util.UUID
import kotlin.math.cos
import kotlin.math.hypot
import kotlin.math.round

/** Monthly salary figures, and last month's attendance. */
class Salary(
    val basic: Double, val hra: Double, val special: Double, val incentive: Double, val overtime: Double,
    val tds: Double, val advance: Double, val workingDays: Int, val presentDays: Double,
)

class Employee(
    val id: Int, val code: String, val name: String, val department: String, val designation: String,
    val active: Boolean, val salary: Salary? = null,
) {
    val email get() = name.substringBefore(' ').lowercase() + "@northwind.example"
}

class Account(val username: String, val password: String, val role: String, val employee: Employee)

class Punch(val id: Int, val employee: Employee, val direction: String, val at: LocalDateTime)

private class Refusal(val status: Int, val detail: String) : Exception(detail)

/** start() serves on 127.0.0.1 at [port] (0: a free one), stop() ends it. */
class HrBackend(port: Int = 0) {
    private val company = "Northwind Textiles Pvt Ltd"
    private val ssid = "Example-Office-5G"
    private val bssid = "02:00:00:00:00:01"
    private val officeLat = 28.4982
    private val officeLon = 77.0891
    private val officeRadiusMetres = 150.0
    private val employees = listOf(
        Employee(1, "EMP001", "Asha Verma", "Operations", "HR Manager", true,
            Salary(30000.0, 12000.0, 6000.0, 2500.0, 1200.0, 1500.0, 2000.0, 26, 24.0)),
        Employee(2, "EMP002", "Ravi Kumar", "Finance", "Accountant", true),
        Employee(3, "EMP003", "Meena Iyer", "Operations", "Supervisor", true),
        Employee(4, "EMP004", "Suresh Nair", "Finance", "Clerk", false),
    )
    private val accounts = listOf(
        Account("asha", "asha@123", "hr_admin", employees[0]),
        Account("meena", "meena@123", "employee", employees[2]),
    )
    private val sessions = mutableMapOf<String, Account>()
    private val punches = mutableListOf<Punch>()
    private val gson = Gson()
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)

    val port: Int get() = server.address.port

    init {
        server.createContext("/api/v1/") { ex -> synchronized(this) { try { handle(ex) } finally { ex.close() } } }
    }

    fun start() = apply { server.start() }

    fun stop() = server.stop(0)

    private fun handle(ex: HttpExchange) {
        val call = ex.requestMethod + " " + ex.requestURI.path.removePrefix("/api/v1/")
        val body = runCatching { gson.fromJson(ex.requestBody.reader().readText(), JsonObject::class.java) }
            .getOrNull() ?: JsonObject()
        val (status, answer) = try {
            200 to route(call, ex.requestHeaders.getFirst("Authorization"), body)
        } catch (e: Refusal) {
            e.status to mapOf("detail" to e.detail)
        }
        val bytes = gson.toJson(answer).toByteArray()
        ex.responseHeaders.add("Content-Type", "application/json")
        ex.sendResponseHeaders(status, bytes.size.toLong())
        ex.responseBody.write(bytes)
    }

    private fun route(call: String, authorization: String?, body: JsonObject): Any {
        if (call == "GET health/") return mapOf("status" to "ok", "service" to "hr-backend")
        if (call == "POST auth/login/") return login(body.text("username").trim(), body.text("password"))
        val account = sessions[authorization?.removePrefix("Bearer ")]
            ?: throw Refusal(401, "Authentication credentials were not provided.")
        return when (call) {
            "GET auth/me/" -> user(account)
            "GET employees/" -> mapOf("count" to employees.size, "results" to employees.map {
                mapOf("id" to it.id, "employee_code" to it.code, "full_name" to it.name, "email" to it.email,
                    "status" to if (it.active) "active" else "inactive", "department_name" to it.department)
            })
            "POST attendance/wifi-punch/" -> punch(account.employee, body)
            "GET attendance/punches/" -> mapOf("results" to punches.reversed().map {
                mapOf("id" to it.id, "employee_code" to it.employee.code, "employee_name" to it.employee.name,
                    "direction" to it.direction, "punched_at" to "${it.at}", "source" to "wifi")
            })
            "GET attendance/dashboard/" -> mapOf(
                "employee_count" to employees.size,
                "active_employees" to employees.count { it.active },
                "punches_today" to punches.count { it.at.toLocalDate() == LocalDate.now() },
            )
            "GET payroll/my-payslip/" -> payslip(account.employee)
            else -> throw Refusal(404, "Not found.")
        }
    }

    private fun JsonObject.text(key: String) = get(key)?.takeIf { it.isJsonPrimitive }?.asString.orEmpty()

    private fun JsonObject.number(key: String) = get(key)?.takeIf { it.isJsonPrimitive }?.asDouble

    private fun login(username: String, password: String): Any {
        if (username.isBlank() || password.isBlank()) throw Refusal(400, "Username and password are required.")
        val account = accounts.find { it.username == username && it.password == password }
            ?: throw Refusal(401, "Invalid username or password.")
        val access = UUID.randomUUID().toString()
        sessions[access] = account
        return mapOf("access" to access, "refresh" to UUID.randomUUID().toString(), "user" to user(account))
    }

    private fun user(a: Account) = mapOf(
        "id" to a.employee.id, "username" to a.username, "email" to a.employee.email,
        "full_name" to a.employee.name, "company_name" to company, "role" to a.role,
    )

    private fun punch(employee: Employee, body: JsonObject): Any {
        val direction = body.text("direction")
        if (direction != "in" && direction != "out") throw Refusal(400, "Direction must be in or out.")
        if (body.text("wifi_ssid") != ssid || !body.text("wifi_bssid").equals(bssid, ignoreCase = true)) {
            throw Refusal(403, "Not connected to the office Wi-Fi.")
        }
        val lat = body.number("latitude")
        val lon = body.number("longitude")
        // Flat-earth distance in metres, plenty for an office's radius.
        val verified = lat != null && lon != null &&
            111_320 * hypot(lat - officeLat, (lon - officeLon) * cos(Math.toRadians(officeLat))) <= officeRadiusMetres
        val p = Punch(punches.size + 1, employee, direction, LocalDateTime.now().withNano(0))
        punches += p
        return mapOf(
            "success" to true, "message" to "Clocked $direction at ${p.at.toLocalTime()}", "punched_at" to "${p.at}",
            "employee_code" to employee.code, "full_name" to employee.name, "wifi_ssid" to ssid,
            "verified_location" to verified,
        )
    }

    /** Pay is prorated by last month's present days; PF is 12% of basic, ESI 0.75% up to 21,000. */
    private fun payslip(e: Employee): Any {
        val s = e.salary ?: return mapOf("has_payslip" to false)
        val period = YearMonth.now().minusMonths(1)
        val share = s.presentDays / s.workingDays
        val basic = cents(s.basic * share)
        val hra = cents(s.hra * share)
        val special = cents(s.special * share)
        val gross = cents(basic + hra + special + s.incentive + s.overtime)
        val pf = cents(basic * 0.12)
        val esi = if (gross <= 21000) cents(gross * 0.0075) else 0.0
        val deductions = cents(pf + esi + s.tds + s.advance)
        return mapOf(
            "has_payslip" to true, "period" to "$period", "title" to "Payslip for $period",
            "employee_code" to e.code, "full_name" to e.name, "department" to e.department,
            "designation" to e.designation, "working_days" to s.workingDays, "present_days" to s.presentDays,
            "leaves" to s.workingDays - s.presentDays, "basic" to basic, "hra" to hra, "special_allowance" to special,
            "incentive_earned" to s.incentive, "overtime_earnings" to s.overtime, "gross_earnings" to gross,
            "pf_employee" to pf, "pf_employer" to pf, "esi_employee" to esi, "tds" to s.tds,
            "advance_deductions" to s.advance, "total_deductions" to deductions,
            "net_salary" to cents(gross - deductions), "payment_reference" to "PAY-$period-${e.code}", "status" to "paid",
        )
    }

    private fun cents(x: Double) = round(x * 100) / 100
}
