/*
 * Wi-Fi punch result parsed by Gson: a success flag and message, plus nullable snake_case fields
 * such as punched_at, employee_code and verified_location mapped to camelCase properties.
 */
package com.dalvibex.hrms.data.remote

import com.google.gson.annotations.SerializedName

data class WifiPunchResponse(
    val success: Boolean,
    val message: String,
    @SerializedName("punched_at") val punchedAt: String?,
    @SerializedName("employee_code") val employeeCode: String?,
    @SerializedName("full_name") val fullName: String?,
    @SerializedName("wifi_ssid") val wifiSsid: String?,
    @SerializedName("verified_location") val verifiedLocation: Boolean?,
)
