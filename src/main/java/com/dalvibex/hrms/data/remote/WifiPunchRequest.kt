/*
 * Wi-Fi punch request body for Gson; direction defaults to "in", and latitude and longitude
 * default to null.
 */
package com.dalvibex.hrms.data.remote

import com.google.gson.annotations.SerializedName

data class WifiPunchRequest(
    @SerializedName("wifi_ssid") val wifiSsid: String,
    @SerializedName("wifi_bssid") val wifiBssid: String,
    val direction: String = "in",
    val latitude: Double? = null,
    val longitude: Double? = null,
)
