package com.dalvibex.hrms.data.remote

/**
 * Body of login(): the credentials as AuthViewModel passes them.
 */
data class LoginRequest(
    val username: String,
    val password: String,
)
