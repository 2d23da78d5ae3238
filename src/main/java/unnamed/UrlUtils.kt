package unnamed

object UrlUtils {
    /**
     * The last path segment of the url, e.g. "http://host/files/w1.png?x=1" gives "w1.png".
     */
    fun getFileName(url: String?): String = url.orEmpty().substringBefore('?').substringAfterLast('/')
}
