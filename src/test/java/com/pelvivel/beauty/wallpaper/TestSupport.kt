package com.pelvivel.beauty.wallpaper

import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.pelvivel.beauty.wallpaper.ui.image.WallpaperImagePageActivity
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.util.concurrent.ConcurrentHashMap
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import unnamed.BaseAppConfig

/**
 * The tests' own wallpaper server: answers the paths in routes, 404 for any other.
 */
object TestServer {
    val routes = ConcurrentHashMap<String, Pair<Int, ByteArray>>()
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { exchange ->
            val (code, body) = routes[exchange.requestURI.toString()] ?: (404 to ByteArray(0))
            exchange.sendResponseHeaders(code, if (body.isEmpty()) -1 else body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        start()
    }
    val url = "http://127.0.0.1:${server.address.port}"
    val png = File("src/main/res/drawable/wallpaper_ic_item_placeholder_full.png").readBytes()
    private var run = 0

    /**
     * Serves page 1 (a static row, a dynamic row and a locked row whose image is missing, under the
     * page's own OSS domain), page 2 (one row, no OSS domain) and an empty page 3; ids are new on
     * every call, so likes and unlocks of other tests do not show.
     */
    fun start(biText: String = """{"downloadText":"下载","setText":"","shareText":"转发"}"""): WallpaperImagePageActivity {
        val id = "r${++run}_"
        BaseAppConfig.serverUrl = url
        routes.clear()
        routes["/oss/a.png"] = 200 to png
        routes["/d.png"] = 200 to png
        page(1, """{"ossDomain":"$url/oss/","biZhiText":$biText,"images":[
            {"uniqueId":"${id}1","imageUrl":"a.png","cover":"a.png","likes":250,"downloadCount":12345},
            {"uniqueId":"${id}2","imageUrl":"b.png","cover":"b.png","videoUrl":"b.mp4","dynamic":true},
            {"uniqueId":"${id}3","imageUrl":"missing.png","cover":"c.png","lock":true}]}""")
        page(2, """{"images":[{"uniqueId":"${id}4","imageUrl":"d.png","cover":"d.png"}]}""")
        page(3, """{"images":[]}""")
        val activity = Robolectric.buildActivity(WallpaperImagePageActivity::class.java).setup().get()
        waitFor { activity.adapter.data.isNotEmpty() }
        return activity
    }

    fun page(index: Int, json: String) {
        routes["/wallpapers?page=$index"] = 200 to json.toByteArray()
    }
}

/** Runs the main looper until what holds, for at most ten seconds. */
fun waitFor(what: () -> Boolean) {
    val end = System.currentTimeMillis() + 10000
    while (!what()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        Thread.sleep(10)
        shadowOf(Looper.getMainLooper()).idle()
    }
}

/** Shows row position of the pager and returns its view. */
fun WallpaperImagePageActivity.row(position: Int): View {
    val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
    recyclerView.scrollToPosition(position)
    shadowOf(Looper.getMainLooper()).idle()
    return recyclerView.layoutManager!!.findViewByPosition(position)!!
}
