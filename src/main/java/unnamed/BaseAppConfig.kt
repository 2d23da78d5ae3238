package unnamed

object BaseAppConfig {
    /**
     * The wallpaper server: the stand-in in stubs/ on this machine, unless a test points it elsewhere.
     */
    @JvmStatic
    var serverUrl = "http://127.0.0.1:8080"

    /**
     * Where relative urls point when a page names no OSS domain of its own.
     */
    @JvmStatic
    fun getOssDomain() = "$serverUrl/"
}
