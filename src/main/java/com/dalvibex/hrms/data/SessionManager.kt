/*
 * Keeps the signed-in session in a private preferences file and mirrors the access token into
 * TokenProvider so both stay in step. Construction copies any stored token into TokenProvider, and
 * every token write or clear updates it too. The user is stored separately as Gson JSON under its
 * own key.
 */
package com.dalvibex.hrms.data

import android.content.Context
import android.content.SharedPreferences
import com.dalvibex.hrms.data.remote.TokenProvider
import com.dalvibex.hrms.data.remote.UserDto
import com.google.gson.Gson

/**
 * Persists the access token and the user JSON in plain SharedPreferences.
 */
class SessionManager(context: Context) {

    private val prefs: SharedPreferences = context.getSharedPreferences("hrms_auth", Context.MODE_PRIVATE)
    private val gson = Gson()

    /**
     * Runs on construction, so a token saved in an earlier run is ready before any request.
     */
    init {
        TokenProvider.token = getAccessToken()
    }

    fun getAccessToken(): String? = prefs.getString(KEY_ACCESS, null)

    fun setAccessToken(value: String?) {
        prefs.edit().putString(KEY_ACCESS, value).apply()
        TokenProvider.token = value
    }

    fun getUser(): UserDto? {
        val json = prefs.getString(KEY_USER, null) ?: return null
        // Malformed stored JSON yields null instead of throwing.
        return runCatching { gson.fromJson(json, UserDto::class.java) }.getOrNull()
    }

    /**
     * A null user is written as the JSON text null, which reads back as null.
     */
    fun setUser(value: UserDto?) {
        prefs.edit().putString(KEY_USER, gson.toJson(value)).apply()
    }

    /**
     * A blank token counts as signed out.
     */
    val isAuthenticated: Boolean get() = !getAccessToken().isNullOrBlank()

    /**
     * Stores the token first, then the user.
     */
    fun saveSession(access: String, user: UserDto?) {
        setAccessToken(access)
        setUser(user)
    }

    /**
     * Wipes both keys and the in-memory token.
     */
    fun clear() {
        prefs.edit().clear().apply()
        TokenProvider.token = null
    }

    companion object {
        private const val KEY_ACCESS = "access_token"
        private const val KEY_USER = "user_json"
    }
}
