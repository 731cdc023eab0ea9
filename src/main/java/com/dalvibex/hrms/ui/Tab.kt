/*
 * Closed set of navigation tabs, each pairing a route key with a display label.
 */
package com.dalvibex.hrms.ui

sealed class Tab(val route: String, val label: String) {
    data object Dashboard : Tab("dashboard", "Home")
    data object List : Tab("list", "Attendance")
    data object Profile : Tab("profile", "Profile")
}
