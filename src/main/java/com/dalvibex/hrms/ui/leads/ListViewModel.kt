/*
 * Fetches recent punches from the remote API on request and exposes them to Compose as
 * display-ready rows, plus the loading and error state that load() sets around each request.
 */
package com.dalvibex.hrms.ui.leads

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalvibex.hrms.data.remote.ListItemDto
import com.dalvibex.hrms.data.remote.RetrofitClient
import com.dalvibex.hrms.data.remote.apiErrorMessage
import kotlinx.coroutines.launch
import retrofit2.HttpException

class ListViewModel : ViewModel() {

    var isLoading by mutableStateOf(false)

    var errorMessage by mutableStateOf<String?>(null)

    var items by mutableStateOf<List<ListItemDto>>(emptyList())

    fun load() {
        viewModelScope.launch {
            isLoading = true
            // Clears the previous error so a successful retry shows no stale message; items stay
            // as they were until new data arrives.
            errorMessage = null
            try {
                val data = RetrofitClient.api.recentPunches().results
                // Each punch becomes one row; for example, direction "in" shows as "IN · "
                // followed by the punch time.
                items = data.map { punch ->
                    ListItemDto(
                        id = punch.id.toString(),
                        title = "${punch.employeeName} (${punch.employeeCode})",
                        subtitle = "${punch.direction.uppercase()} · ${punch.punchedAt}",
                    )
                }
            } catch (e: HttpException) {
                errorMessage = e.apiErrorMessage()
            } catch (e: Exception) {
                // The exception message may be null, and then no error text is shown.
                errorMessage = e.message
            } finally {
                // Runs on success and on both failure paths, so the loading flag is reset after
                // each request.
                isLoading = false
            }
        }
    }
}
