package com.pelvivel.beauty.wallpaper.widgets.refresh

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The video row's control layout; it holds the cover (iv_thumb) shown over the video.
 */
class TikTokView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs)
