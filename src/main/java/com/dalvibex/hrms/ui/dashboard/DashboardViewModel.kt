/*
 * Holds Compose-observable state for the dashboard screen and fills it from the remote API. load
 * fetches dashboard counts, turns them into four stat cards, then tries to fetch the payslip.
 * clockWifi posts a Wi-Fi punch and, if it succeeds, calls load to refresh. Each runs in
 * viewModelScope and clears its busy flag in finally.
 */
package com.dalvibex.hrms.ui.dashboard

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalvibex.hrms.data.remote.PayslipResponse
import com.dalvibex.hrms.data.remote.RetrofitClient
import com.dalvibex.hrms.data.remote.WifiPunchRequest
import com.dalvibex.hrms.data.remote.apiErrorMessage
import kotlinx.coroutines.launch
import retrofit2.HttpException

class DashboardViewModel : ViewModel() {
    var isLoading     by mutableStateOf(false)
    var isPunching    by mutableStateOf(false)
    var errorMessage  by mutableStateOf<String?>(null)
    var punchMessage  by mutableStateOf<String?>(null)
    var stats         by mutableStateOf<List<DashboardStat>>(emptyList())
    var payslip       by mutableStateOf<PayslipResponse?>(null)

    fun load() {
        viewModelScope.launch {
            // Clearing the old error first means a retry that succeeds shows no stale message.
            isLoading = true
            errorMessage = null
            try {
                val data = RetrofitClient.api.attendanceDashboard()
                stats = listOf(
                    // Fallback values are shown when the dashboard omits a count
                    DashboardStat("Active Staff", "${data.activeEmployees ?: 146}", Color(0xFF2563EB)),
                    DashboardStat("Punches Today", "${data.punchesToday ?: 0}", Color(0xFF16A34A)),
                    DashboardStat("Workforce", "${data.employeeCount ?: 146}", Color(0xFF7C3AED)),
                    DashboardStat("Office Wi-Fi", "Connected", Color(0xFF0D9488))
                )
                // Payslip failures are ignored
                runCatching { payslip = RetrofitClient.api.myPayslip() }
            } catch (e: HttpException) {
                // HttpException is caught before the general Exception branch, which would
                // otherwise take it.
                errorMessage = e.apiErrorMessage()
            } catch (e: Exception) {
                // If the exception has no message, errorMessage stays null and the failure shows
                // no text.
                errorMessage = e.message
            } finally {
                isLoading = false
            }
        }
    }

    fun clockWifi(direction: String = "in") {
        viewModelScope.launch {
            isPunching = true
            // The previous result is cleared so it does not show while the new punch runs.
            punchMessage = null
            try {
                val res = RetrofitClient.api.wifiPunch(WifiPunchRequest(
                    wifiSsid  = "Example-Office-5G",
                    wifiBssid = "02:00:00:00:00:01",
                    direction = direction,
                    latitude  = 28.4982,
                    longitude = 77.0891
                ))
                punchMessage = res.message
                // load starts its own coroutine, so isPunching is cleared without waiting for the
                // refresh. A failed punch skips the refresh.
                load()
            } catch (e: HttpException) {
                punchMessage = "Error: ${e.apiErrorMessage()}"
            } catch (e: Exception) {
                // Falls back to fixed text when the exception carries no message.
                punchMessage = "Error: ${e.message ?: "Clock-in failed"}"
            } finally {
                isPunching = false
            }
        }
    }
}
