/*
 * Runs the wallpaper pager against TestServer: the first page's paths get its OSS domain, and
 * later pages are appended as rows are reached until an empty page ends paging. A failed page
 * marks load-more failed and shows a toast. Rows show their image, likes or video, and blank or
 * null labels fall back to built-in texts.
 */
package com.pelvivel.beauty.wallpaper

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.pelvivel.beauty.wallpaper.adapter.MultiDetailAdapter
import com.pelvivel.beauty.wallpaper.entity.WallpaperImage
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import unnamed.VideoPlayerManager

@RunWith(RobolectricTestRunner::class)
class PageTest {
    @Test
    fun firstPageGetsItsOssDomainAndLaterPagesAppendUntilEmpty() {
        val activity = TestServer.start()
        val data = activity.adapter.data
        assertEquals("${TestServer.url}/oss/a.png", data[0].imageUrl)
        assertEquals("${TestServer.url}/oss/b.mp4", data[1].videoUrl)
        // Showing the last of page 1's three rows makes load-more fetch page 2, whose row has no
        // OSS domain, so its path is joined to the server root.
        activity.row(3)
        waitFor { data.size == 4 }
        assertEquals("${TestServer.url}/d.png", data[3].coverUrl)
        // Position 4 is the load-more footer; reaching it fetches page 3, whose empty list ends
        // paging with the count still 4.
        activity.row(4)
        waitFor { activity.adapter.loadMoreModule.loadMoreStatus == LoadMoreStatus.End }
        assertEquals(4, data.size)
    }

    @Test
    fun failingPageEndsLoadMoreFailedAndTellsTheUser() {
        val activity = TestServer.start()
        // The server then answers page 2 with a 404 and an empty body, and the toast text reports
        // that status.
        TestServer.routes.remove("/wallpapers?page=2")
        activity.row(3)
        waitFor { activity.adapter.loadMoreModule.loadMoreStatus == LoadMoreStatus.Fail }
        assertEquals("加载失败: 404 Not Found", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun staticRowShowsItsImageAndDynamicRowPlaysItsVideo() {
        val activity = TestServer.start()
        val video = "${TestServer.url}/oss/b.mp4"
        // Robolectric's media player shadow only prepares data sources registered with media info.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video), ShadowMediaPlayer.MediaInfo())
        // start() routes no b.png, so the dynamic row's picture would otherwise get a 404.
        TestServer.routes["/oss/b.png"] = TestServer.png
        val static = activity.row(0)
        waitFor { activity.adapter.isResourceReady }
        assertEquals(View.VISIBLE, static.findViewById<ImageView>(R.id.imageIv).visibility)
        assertEquals("250", static.findViewById<TextView>(R.id.likeTv).text.toString())

        // Reset so the next wait sees the dynamic row's own readiness, not the flag the static row
        // left set.
        activity.adapter.isResourceReady = false
        val dynamic = activity.row(1)
        assertEquals(View.GONE, dynamic.findViewById<ImageView>(R.id.imageIv).visibility)
        waitFor { activity.adapter.isResourceReady }
        val player = shadowOf(VideoPlayerManager.get(activity).player)
        waitFor { player.state == ShadowMediaPlayer.State.STARTED }
        assertEquals(DataSource.toDataSource(video), player.dataSource)
    }

    @Test
    fun blankLabelsFallBackToTheBuiltInOnes() {
        // start()'s default labels give a download text, a blank set text and a share text; the
        // blank one falls back.
        val row = TestServer.start().row(0)
        assertEquals("下载", row.findViewById<TextView>(R.id.downTv).text.toString())
        assertEquals("设置壁纸", row.findViewById<TextView>(R.id.tv_wallpaper).text.toString())
        assertEquals("转发", row.findViewById<TextView>(R.id.tv_share).text.toString())
        // With the label object as JSON null, the download and share labels take their built-in
        // texts.
        val bare = TestServer.start("null").row(0)
        assertEquals("私密下载", bare.findViewById<TextView>(R.id.downTv).text.toString())
        assertEquals("分享", bare.findViewById<TextView>(R.id.tv_share).text.toString())
        // An adapter never given page labels, bound by hand inside the pager's RecyclerView, also
        // shows the built-in share text.
        val unset = MultiDetailAdapter().apply { setList(listOf(WallpaperImage())) }
        val parent = bare.parent as RecyclerView
        parent.adapter = unset
        val holder = unset.onCreateViewHolder(parent, 0).also { unset.onBindViewHolder(it, 0) }
        assertEquals("分享", holder.itemView.findViewById<TextView>(R.id.tv_share).text.toString())
    }
}
