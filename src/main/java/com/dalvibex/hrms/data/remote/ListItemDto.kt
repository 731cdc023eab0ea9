/*
 * Generic list row with a string id, a title and an optional subtitle.
 */
package com.dalvibex.hrms.data.remote

data class ListItemDto(
    val id: String,
    val title: String,
    val subtitle: String?,
)
