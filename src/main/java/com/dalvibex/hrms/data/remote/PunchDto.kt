/*
 * Describes one punch decoded from JSON, with snake_case keys mapped onto the properties.
 */
package com.dalvibex.hrms.data.remote

import com.google.gson.annotations.SerializedName

data class PunchDto(
    val id: Int,
    @SerializedName("employee_code") val employeeCode: String,
    @SerializedName("employee_name") val employeeName: String,
    val direction: String,
    @SerializedName("punched_at") val punchedAt: String,
    val source: String,
)
