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

/** The tests' own wallpaper server: serves routes, 404 for any other path. */
object TestServer {
    val routes = ConcurrentHashMap<String, ByteArray>()
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { exchange ->
            val body = routes[exchange.requestURI.toString()]
            exchange.sendResponseHeaders(if (body == null) 404 else 200, body?.size?.toLong() ?: -1)
            exchange.responseBody.use { it.write(body ?: ByteArray(0)) }
        }
        start()
    }
    val url = "http://127.0.0.1:${server.address.port}"
    val png = File("src/main/res/drawable/wallpaper_ic_item_placeholder_full.png").readBytes()
    private var run = 0

    /**
     * Page 1: a static, a dynamic and a locked row (its image missing) under the page's OSS domain;
     * page 2: one row with none; page 3: empty. Ids are new each call, apart from other tests' likes.
     */
    fun start(biText: String = """{"downloadText":"下载","setText":"","shareText":"转发"}"""): WallpaperImagePageActivity {
        val id = "r${++run}_"
        BaseAppConfig.serverUrl = url
        routes.clear()
        routes["/oss/a.png"] = png
        routes["/d.png"] = png
        routes["/wallpapers?page=1"] = """{"ossDomain":"$url/oss/","biZhiText":$biText,"images":[
            {"uniqueId":"${id}1","imageUrl":"a.png","cover":"a.png","likes":250},
            {"uniqueId":"${id}2","imageUrl":"b.png","cover":"b.png","videoUrl":"b.mp4","dynamic":true},
            {"uniqueId":"${id}3","imageUrl":"missing.png","cover":"c.png","lock":true}]}""".toByteArray()
        routes["/wallpapers?page=2"] = """{"images":[{"uniqueId":"${id}4","imageUrl":"d.png","cover":"d.png"}]}""".toByteArray()
        routes["/wallpapers?page=3"] = """{"images":[]}""".toByteArray()
        val activity = Robolectric.buildActivity(WallpaperImagePageActivity::class.java).setup().get()
        waitFor { activity.adapter.data.isNotEmpty() }
        return activity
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
