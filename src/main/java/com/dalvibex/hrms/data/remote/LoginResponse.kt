/*
 * Login result carrying the access token, an optional refresh token and the optional user.
 */
package com.dalvibex.hrms.data.remote

data class LoginResponse(
    val access: String,
    val refresh: String?,
    val user: UserDto?,
)
