/*
 * One employee record, with snake_case JSON keys mapped by SerializedName. Only id and
 * employeeCode are declared non-null; the other fields may be null.
 */
package com.dalvibex.hrms.data.remote

import com.google.gson.annotations.SerializedName

data class EmployeeDto(
    val id: Int,
    @SerializedName("employee_code") val employeeCode: String,
    @SerializedName("full_name") val fullName: String?,
    val email: String?,
    val status: String?,
    @SerializedName("department_name") val departmentName: String?,
)
