/*
 * Lists ListViewModel's items after calling load() on entry into composition. Each item is a bold
 * title over an optional smaller subtitle, with a divider beneath. The spinner and error text are
 * independent of the items, so old items and an error can show together.
 */
package com.dalvibex.hrms.ui.leads

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel

/**
 * The recent punches, each as title over subtitle.
 */
@Composable
fun ListScreen(vm: ListViewModel = viewModel()) {
    LaunchedEffect(Unit) { vm.load() }
    Column(Modifier.verticalScroll(rememberScrollState()).padding(16.dp)) {
        Text("Recent punches", style = MaterialTheme.typography.titleLarge)
        if (vm.isLoading) CircularProgressIndicator()
        vm.errorMessage?.let { Text(it, color = MaterialTheme.colorScheme.error) }
        // Laid out in a plain scrolling Column rather than a lazy list, so every item is composed
        // at once.
        vm.items.forEach { item ->
            Column(Modifier.padding(vertical = 8.dp)) {
                Text(item.title, fontWeight = FontWeight.Bold)
                item.subtitle?.let { Text(it, style = MaterialTheme.typography.bodySmall) }
            }
            HorizontalDivider()
        }
    }
}
