/*
 * Declares the backend endpoints as Retrofit suspend functions, each path relative to the client's
 * base URL. Request and response bodies map onto the DTO types in this package. Callers must
 * invoke them from a coroutine.
 */
package com.dalvibex.hrms.data.remote

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface ApiService {

    @GET("health/")
    suspend fun health(): HealthResponse

    /**
     * Sends the credentials as the request body.
     */
    @POST("auth/login/")
    suspend fun login(@Body body: LoginRequest): LoginResponse

    @GET("auth/me/")
    suspend fun me(): UserDto

    @GET("employees/")
    suspend fun employees(): EmployeesResponse

    @GET("attendance/punches/")
    suspend fun recentPunches(): PunchesResponse

    @GET("attendance/dashboard/")
    suspend fun attendanceDashboard(): AttendanceDashboardDto

    @GET("payroll/my-payslip/")
    suspend fun myPayslip(): PayslipResponse

    /**
     * Records a punch from the request body.
     */
    @POST("attendance/wifi-punch/")
    suspend fun wifiPunch(@Body body: WifiPunchRequest): WifiPunchResponse
}
