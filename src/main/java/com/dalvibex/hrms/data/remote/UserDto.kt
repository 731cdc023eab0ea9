/*
 * User record read from JSON by Gson, with the snake_case full_name and company_name keys mapped
 * onto camelCase properties.
 */
package com.dalvibex.hrms.data.remote

import com.google.gson.annotations.SerializedName

data class UserDto(
    val id: Int,
    val username: String,
    val email: String?,
    @SerializedName("full_name") val fullName: String?,
    @SerializedName("company_name") val companyName: String?,
    val role: String?,
)
