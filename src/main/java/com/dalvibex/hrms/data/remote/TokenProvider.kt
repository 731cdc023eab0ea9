package com.dalvibex.hrms.data.remote

/**
 * Minimal in-memory token holder.
 */
object TokenProvider {
    /**
     * Held only in memory, so it is null again after a process restart.
     */
    var token: String? = null
}
