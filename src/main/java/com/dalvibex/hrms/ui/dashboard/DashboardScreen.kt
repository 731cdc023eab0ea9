/*
 * Draws the home page from DashboardViewModel's state: it calls load() on entry, shows the stats
 * as a two-column grid of cards, and sends clockWifi "in" or "out" from the two buttons. The
 * payslip card shows either the figures or a placeholder. This screen only reads view-model fields
 * and forwards taps; fetching, punching and messages come from the view model.
 */
package com.dalvibex.hrms.ui.dashboard

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel

/**
 * Home: the attendance tiles, Wi-Fi clock in and out, and the latest payslip.
 */
@Composable
fun DashboardScreen(vm: DashboardViewModel = viewModel()) {
    // Runs on each entry into composition, so reopening the tab refreshes the tiles and payslip.
    LaunchedEffect(Unit) { vm.load() }
    Column(
        Modifier.verticalScroll(rememberScrollState()).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        if (vm.isLoading) CircularProgressIndicator()
        vm.errorMessage?.let { Text(it, color = MaterialTheme.colorScheme.error) }
        // Pairs the stats: five stats give rows of 2, 2 and 1. Because weight(1f) splits a row
        // among the cards actually present, a lone last card fills its row.
        vm.stats.chunked(2).forEach { row ->
            Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                row.forEach { stat ->
                    Card(Modifier.weight(1f).semantics(mergeDescendants = true) {}) {
                        Column(Modifier.padding(12.dp)) {
                            Text(stat.label, style = MaterialTheme.typography.labelMedium)
                            Text(stat.value, color = stat.accent, style = MaterialTheme.typography.headlineSmall)
                        }
                    }
                }
            }
        }
        Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            // Both buttons share isPunching, so neither can be pressed while a punch is pending.
            Button(onClick = { vm.clockWifi("in") }, enabled = !vm.isPunching) { Text("Clock In") }
            OutlinedButton(onClick = { vm.clockWifi("out") }, enabled = !vm.isPunching) { Text("Clock Out") }
        }
        vm.punchMessage?.let { Text(it) }
        val slip = vm.payslip
        Card(Modifier.fillMaxWidth()) {
            Column(Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                // A null payslip and one with hasPayslip false both fall through to the
                // placeholder.
                if (slip?.hasPayslip == true) {
                    Text("Payslip ${slip.period.orEmpty()}", style = MaterialTheme.typography.titleMedium)
                    Text("Working days: ${slip.workingDays ?: "-"}")
                    Text("Present days: ${slip.presentDays ?: "-"}")
                    Text("Gross earnings: ${money(slip.grossEarnings)}")
                    Text("Total deductions: ${money(slip.totalDeductions)}")
                    Text("Net salary: ${money(slip.netSalary)}")
                    Text("Status: ${slip.status ?: "-"}")
                } else {
                    Text("No payslip available")
                }
            }
        }
    }
}

/**
 * Formats with grouping and two decimals in the default locale: 41184.61 gives ₹41,184.61, and
 * null gives a dash.
 */
private fun money(value: Double?) = value?.let { "₹%,.2f".format(it) } ?: "-"
