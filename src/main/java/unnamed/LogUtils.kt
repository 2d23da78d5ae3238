package unnamed

/**
 * The detail screen's name for Logger.
 */
typealias LogUtils = Logger
