/*
 * Shows wallpapers one per screen and fetches page 1 on create and page n+1 each time the
 * adapter's load-more module asks. Rows come back through onImagesLoaded, and labels or a failure
 * through onImageDataResponse. The row buttons call the ItemViewClickListener methods, and each of
 * these acts on the row that current() reports.
 */
package com.pelvivel.beauty.wallpaper.ui.image

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.pelvivel.beauty.wallpaper.R
import com.pelvivel.beauty.wallpaper.adapter.MultiDetailAdapter
import com.pelvivel.beauty.wallpaper.entity.BiTextEntity
import com.pelvivel.beauty.wallpaper.entity.WallpaperImage
import com.pelvivel.beauty.wallpaper.presenter.WallpaperImagePagePresenter
import unnamed.DownloadHelper
import unnamed.DownloadManager
import unnamed.LikeManager
import unnamed.ToastUtils
import unnamed.WallpaperImageListener
import unnamed.WallpaperImagePageContract

/**
 * The launcher: a vertical pager of wallpapers, loaded page by page from the server.
 */
class WallpaperImagePageActivity : FragmentActivity(), WallpaperImagePageContract.View, WallpaperImageListener,
        MultiDetailAdapter.ItemViewClickListener {
    val adapter = MultiDetailAdapter()
    private val presenter = WallpaperImagePagePresenter(this)
    private lateinit var recyclerView: RecyclerView
    /**
     * The last page answered, empty or not; load-more asks for the next one, so after page 3
     * arrives the next request is for page 4.
     */
    private var pageIndex = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.wallpaper_activity_image_page)
        recyclerView = findViewById(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(this)
        PagerSnapHelper().attachToRecyclerView(recyclerView)
        adapter.onItemViewClickListener = this
        // Reads pageIndex when load-more fires, not when the listener is set, so it follows the
        // latest answer.
        adapter.loadMoreModule.setOnLoadMoreListener { presenter.requestImages(pageIndex + 1, this) }
        recyclerView.adapter = adapter
        // The first page is requested on each onCreate, so a recreated activity starts again from
        // page 1.
        presenter.requestImages(1, this)
    }

    override fun onDestroy() {
        adapter.recycleLike()
        super.onDestroy()
    }

    override fun onImagesLoaded(images: List<WallpaperImage>?, pageIndex: Int) {
        // Stored before the empty check, so an empty page 4 still moves pageIndex to 4.
        this.pageIndex = pageIndex
        if (images.isNullOrEmpty()) {
            // A null or empty page ends paging, and neither list call runs, so the rows already
            // shown stay.
            adapter.loadMoreModule.loadMoreEnd()
            return
        }
        // Page 1 replaces the whole list; later pages are appended after the current rows.
        if (pageIndex == 1) adapter.setList(images) else adapter.addData(images)
        adapter.loadMoreModule.loadMoreComplete()
    }

    override fun onImageDataResponse(success: Boolean, listener: WallpaperImageListener, biText: BiTextEntity?,
                                     code: Int?, msg: String?) {
        if (success) {
            // A null answer becomes an entity whose labels are all null, leaving the adapter to
            // use its own.
            adapter.setBitTv(biText ?: BiTextEntity())
        } else {
            adapter.loadMoreModule.loadMoreFail()
            ToastUtils.showToast(this, "加载失败: $code $msg", Toast.LENGTH_SHORT)
        }
    }

    /**
     * The row the pager shows.
     */
    private fun current(): Int = (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()

    override fun onPreviewClick() {
        val fragment = WallpaperImageDetailFragment()
        // The detail fragment gets the image url, not getDownloadUrl, under the "url" key. It is
        // added into detailContainer on the back stack, so Back removes it.
        fragment.arguments = Bundle().apply { putString("url", adapter.getItem(current()).imageUrl) }
        supportFragmentManager.beginTransaction()
                .add(R.id.detailContainer, fragment, WallpaperImageDetailFragment.TAG)
                .addToBackStack(null)
                .commit()
    }

    override fun onSaveClick() {
        val position = current()
        val url = adapter.getItem(position).downloadUrl
        // The position is taken before the download starts, so swiping during it still marks the
        // row that was saved. Progress is ignored, and the target file is named after the url's
        // last path segment.
        DownloadHelper.createTask(url, DownloadManager.file(url)).start({}) { success ->
            if (success) adapter.notifySaved(position)
        }
    }

    override fun onShareClick() {
        val send = Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, adapter.getItem(current()).imageUrl)
        startActivity(Intent.createChooser(send, "分享"))
    }

    override fun onLikeAnimationClick() {
        val item = adapter.getItem(current())
        // Unlike the like buttons in MultiDetailClickListener, this path does not call
        // onLikeChanged, so no toast is shown.
        LikeManager.setLike(item.uniqueId, !item.isLiked)
    }

    override fun onLikeChanged(isLike: Boolean) {
        ToastUtils.showToast(this, if (isLike) "已喜欢" else "已取消喜欢", Toast.LENGTH_SHORT)
    }

    override fun onPreviewChanged(isUnLock: Boolean) {
        ToastUtils.showToast(this, "已解锁", Toast.LENGTH_SHORT)
    }
}
