/*
 * Result of the health check: a status string and an optional service name.
 */
package com.dalvibex.hrms.data.remote

data class HealthResponse(
    val status: String,
    val service: String?,
)
