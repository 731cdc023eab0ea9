/*
 * Holds Compose-observable login form state and runs two network calls: a health probe that sets
 * reachability, and a login that stores the returned token and user before flagging success.
 */
package com.dalvibex.hrms.ui.auth

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalvibex.hrms.data.SessionManager
import com.dalvibex.hrms.data.remote.LoginRequest
import com.dalvibex.hrms.data.remote.RetrofitClient
import com.dalvibex.hrms.data.remote.apiErrorMessage
import kotlinx.coroutines.launch
import retrofit2.HttpException

class AuthViewModel(
    private val sessionManager: SessionManager,
) : ViewModel() {

    var username by mutableStateOf("")
    var password by mutableStateOf("")
    var isLoading by mutableStateOf(false)
    var errorMessage by mutableStateOf<String?>(null)
    var isSuccess by mutableStateOf(false)
    var isServerReachable by mutableStateOf(true)

    fun checkHealth() {
        viewModelScope.launch {
            // Any thrown failure counts as unreachable, and the response itself is ignored.
            isServerReachable = runCatching { RetrofitClient.api.health() }.isSuccess
        }
    }

    fun login() {
        viewModelScope.launch {
            isLoading = true
            // Clearing the old error keeps a retry from showing a stale message.
            errorMessage = null
            try {
                val response = RetrofitClient.api.login(
                    LoginRequest(username.trim(), password),
                )
                // The session is saved before isSuccess flips, so code reacting to success finds
                // it stored.
                sessionManager.saveSession(response.access, response.user)
                isSuccess = true
            } catch (e: HttpException) {
                // HTTP errors are caught first so the API's error text wins over the generic
                // exception message.
                errorMessage = e.apiErrorMessage()
            } catch (e: Exception) {
                errorMessage = e.message ?: "Login failed"
            } finally {
                isLoading = false
            }
        }
    }
}
