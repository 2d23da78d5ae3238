package unnamed

/**
 * The ad side of a screen; ads are not part of this build, so it asks nothing of the view.
 */
interface AdContract {
    interface View
}
