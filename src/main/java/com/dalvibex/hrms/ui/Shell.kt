/*
 * Lays out the signed-in app as a Scaffold whose bottom bar switches between three tabs. The
 * chosen tab is kept in remembered state, and that tab's screen is drawn in the padded content
 * area. The session and sign-out handler arrive from App and pass unchanged to the profile page,
 * which reads the stored user and calls back on Sign out.
 */
package com.dalvibex.hrms.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.Person
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.dalvibex.hrms.data.SessionManager
import com.dalvibex.hrms.ui.dashboard.DashboardScreen
import com.dalvibex.hrms.ui.leads.ListScreen

/**
 * The signed-in shell: the chosen tab's screen over a bottom bar of the three tabs.
 */
@Composable
fun Shell(session: SessionManager, onSignOut: () -> Unit) {
    // Remembered inside Shell, so it starts on the dashboard again each time the shell re-enters
    // composition, for example after signing out and back in.
    var current by remember { mutableStateOf<Tab>(Tab.Dashboard) }
    Scaffold(bottomBar = {
        NavigationBar {
            // The map's insertion order sets the bar's left-to-right order. Icons get a null
            // description because the label already names the tab.
            mapOf(Tab.Dashboard to Icons.Filled.Home, Tab.List to Icons.Filled.DateRange, Tab.Profile to Icons.Filled.Person)
                .forEach { (tab, icon) ->
                    NavigationBarItem(tab == current, { current = tab }, { Icon(icon, null) }, label = { Text(tab.label) })
                }
        }
    }) { padding ->
        Box(Modifier.padding(padding)) {
            // Switching tabs drops the old screen from composition, so each screen's load effect
            // runs again when its tab is reopened.
            when (current) {
                Tab.Dashboard -> DashboardScreen()
                Tab.List -> ListScreen()
                Tab.Profile -> Profile(session, onSignOut)
            }
        }
    }
}

/**
 * The stored user, and Sign out.
 */
@Composable
private fun Profile(session: SessionManager, onSignOut: () -> Unit) {
    // Read on every recomposition. With no stored user the name and username lines are blank and
    // the other lines show a dash.
    val user = session.getUser()
    Column(Modifier.padding(24.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text(user?.fullName ?: user?.username.orEmpty(), style = MaterialTheme.typography.headlineSmall)
        Text("Username: ${user?.username.orEmpty()}")
        Text("Email: ${user?.email ?: "-"}")
        Text("Company: ${user?.companyName ?: "-"}")
        Text("Role: ${user?.role ?: "-"}")
        Button(onClick = onSignOut) { Text("Sign out") }
    }
}
