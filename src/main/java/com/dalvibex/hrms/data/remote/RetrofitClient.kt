/*
 * Builds one shared Retrofit ApiService over an OkHttp client that adds JSON and bearer-token
 * headers to every request, and turns HTTP errors into readable messages. The same Gson instance
 * decodes both responses and error bodies.
 */
package com.dalvibex.hrms.data.remote

import com.dalvibex.hrms.BuildConfig
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitClient {

    val gson: Gson = GsonBuilder()
        .create()

    private val client: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(20L, TimeUnit.SECONDS)
        .readTimeout(20L, TimeUnit.SECONDS)
        .addInterceptor { chain ->
            // Attach the stored session token, if any, to every request.
            val req = chain.request().newBuilder()
                .addHeader("Accept", "application/json")
            // The token is read on each request, so a token set or cleared later applies to the
            // next call; with no token, no Authorization header is sent.
            TokenProvider.token?.let { req.addHeader("Authorization", "Bearer $it") }
            chain.proceed(req.build())
        }
        .build()

    /**
     * Built on first use, so the system property must be set before then to take effect.
     */
    val api: ApiService by lazy {
        // Retrofit requires the base URL to end with a slash. The setting hrms.apiBaseUrl (a system
        // property) points the app at another backend.
        val base = (System.getProperty("hrms.apiBaseUrl") ?: BuildConfig.API_BASE_URL)
            .let { if (!it.endsWith("/")) "$it/" else it }
        Retrofit.Builder()
            .baseUrl(base)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
            .create(ApiService::class.java)
    }
}

fun HttpException.apiErrorMessage(gson: Gson = RetrofitClient.gson): String {
    val raw = response()?.errorBody()?.string()
    if (!raw.isNullOrBlank()) {
        // A body that isn't valid JSON or has a blank detail falls back to the HTTP status
        // message.
        val detail = runCatching { gson.fromJson(raw, ApiErrorBody::class.java).detail }.getOrNull()
        if (!detail.isNullOrBlank()) return detail
    }
    return message()
}
