/*
 * Holds the detail message from an API error response body.
 */
package com.dalvibex.hrms.data.remote

data class ApiErrorBody(
    val detail: String?,
)
