/*
 * Data holder pairing a dashboard label and value with a display color.
 */
package com.dalvibex.hrms.ui.dashboard

import androidx.compose.ui.graphics.Color

data class DashboardStat(val label: String, val value: String, val accent: Color)
