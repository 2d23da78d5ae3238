package com.pelvivel.beauty.wallpaper.entity

/**
 * A video wallpaper as VideoContract.View receives it.
 */
class WallpaperVideo
