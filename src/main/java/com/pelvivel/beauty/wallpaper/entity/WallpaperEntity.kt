/*
 * Holds wallpaper images, text and an OSS domain; mOssDomain falls back to the app-wide domain
 * when none is given.
 */
package com.pelvivel.beauty.wallpaper.entity

import unnamed.BaseAppConfig

data class WallpaperEntity(
        var images: List<WallpaperImage>? = null,
        var biZhiText: BiTextEntity? = null,
        var ossDomain: String? = null,
) {
    val mOssDomain: String
        get() {
            if (ossDomain.isNullOrEmpty()) return BaseAppConfig.getOssDomain()
            return ossDomain!!
        }
}
