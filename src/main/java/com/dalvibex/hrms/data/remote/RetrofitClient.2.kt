package com.dalvibex.hrms.data.remote

import com.google.gson.Gson
import retrofit2.HttpException

/**
 * Returns the error body's "detail" field, else the HTTP status message when it is missing or
 * unparsable.
 */
fun HttpException.apiErrorMessage(gson: Gson = RetrofitClient.gson): String {
    val raw = response()?.errorBody()?.string()
    if (!raw.isNullOrBlank()) {
        val detail = runCatching { gson.fromJson(raw, ApiErrorBody::class.java).detail }.getOrNull()
        if (!detail.isNullOrBlank()) return detail
    }
    return message()
}
