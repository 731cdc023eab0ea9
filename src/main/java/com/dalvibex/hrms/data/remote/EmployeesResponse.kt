/*
 * Wraps the employee list response: a count alongside the results list.
 */
package com.dalvibex.hrms.data.remote

data class EmployeesResponse(
    val count: Int,
    val results: List<EmployeeDto>,
)
