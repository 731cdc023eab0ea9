/*
 * Wraps the list of punches found under the JSON key results.
 */
package com.dalvibex.hrms.data.remote

data class PunchesResponse(
    val results: List<PunchDto>
)
