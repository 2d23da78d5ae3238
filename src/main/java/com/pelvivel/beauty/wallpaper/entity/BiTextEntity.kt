package com.pelvivel.beauty.wallpaper.entity

/**
 * The server's labels for a row's buttons; a blank one falls back to the adapter's own.
 */
data class BiTextEntity(
        var downloadText: String? = null,
        var setText: String? = null,
        var shareText: String? = null,
)
