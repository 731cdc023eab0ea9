/*
 * Maps the attendance dashboard counts from snake_case JSON keys. Each count is nullable, so an
 * absent key yields null rather than zero.
 */
package com.dalvibex.hrms.data.remote

import com.google.gson.annotations.SerializedName

data class AttendanceDashboardDto(
    @SerializedName("employee_count") val employeeCount: Int?,
    @SerializedName("punches_today") val punchesToday: Int?,
    @SerializedName("active_employees") val activeEmployees: Int?,
)
