package unnamed

/**
 * The video row's cover loads the same way as a static image.
 */
typealias CoverLoadTarget = ImageLoadTarget
