/*
 * Holds one employee's payslip as Gson decodes it from JSON: attendance counts, earnings,
 * deductions, net salary and payment status. Keys written in snake_case are mapped through
 * SerializedName, and the other fields match their property names as written.
 */
package com.dalvibex.hrms.data.remote

import com.google.gson.annotations.SerializedName

/**
 * Every field except hasPayslip is nullable, so a key missing from the reply decodes as null.
 * presentDays and leaves are Double, which allows fractional days.
 */
data class PayslipResponse(
    @SerializedName("has_payslip") val hasPayslip: Boolean,
    val period: String?,
    val title: String?,
    @SerializedName("employee_code") val employeeCode: String?,
    @SerializedName("full_name") val fullName: String?,
    val department: String?,
    val designation: String?,
    @SerializedName("working_days") val workingDays: Int?,
    @SerializedName("present_days") val presentDays: Double?,
    val leaves: Double?,
    val basic: Double?,
    val hra: Double?,
    @SerializedName("special_allowance") val specialAllowance: Double?,
    @SerializedName("incentive_earned") val incentiveEarned: Double?,
    @SerializedName("overtime_earnings") val overtimeEarnings: Double?,
    @SerializedName("gross_earnings") val grossEarnings: Double?,
    @SerializedName("pf_employee") val pfEmployee: Double?,
    @SerializedName("pf_employer") val pfEmployer: Double?,
    @SerializedName("esi_employee") val esiEmployee: Double?,
    val tds: Double?,
    @SerializedName("advance_deductions") val advanceDeductions: Double?,
    @SerializedName("total_deductions") val totalDeductions: Double?,
    @SerializedName("net_salary") val netSalary: Double?,
    @SerializedName("payment_reference") val paymentReference: String?,
    val status: String?,
)
