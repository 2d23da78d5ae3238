/*
 * Holds the VideoContract.View that Dagger supplies from WallpaperComponent's builder.
 */
package com.pelvivel.beauty.wallpaper.ui.image.mvp

import javax.inject.Inject
import unnamed.VideoContract

class WallpaperImageDetailPresenter @Inject constructor(val view: VideoContract.View)
