/*
 * Shows a wallpaper image given by URL, prepares a download task into the shared Downloads folder
 * and lets the user set the image as wallpaper. onViewCreated runs initView, which builds the task
 * once, sets the labels, loads the preview with Glide, wires the button to DownloadClickListener
 * and asks for storage write permission. setImageToPaper runs SetPaperRunnable on a worker thread
 * and posts a toast runnable one second later.
 */
package com.pelvivel.beauty.wallpaper.ui.image

import android.Manifest
import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Environment
import android.view.View
import android.widget.Button
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import com.bumptech.glide.Glide
import com.didiglobal.booster.instrument.ShadowThread
import com.pelvivel.base.fragment.LazyLoadAppFragment
import com.pelvivel.beauty.wallpaper.R
import com.pelvivel.beauty.wallpaper.entity.WallpaperVideo
import com.pelvivel.beauty.wallpaper.ui.image.mvp.WallpaperImageDetailPresenter
import java.io.File
import unnamed.AdContract
import unnamed.AdModule
import unnamed.AppComponent
import unnamed.DownloadClickListener
import unnamed.DownloadHelper
import unnamed.DownloadProgressListener
import unnamed.DownloadTask
import unnamed.LogUtils
import unnamed.SetPaperRunnable
import unnamed.SetPaperToastRunnable
import unnamed.UrlUtils
import unnamed.VideoContract
import unnamed.WallpaperComponent

class WallpaperImageDetailFragment : LazyLoadAppFragment<WallpaperImageDetailPresenter>(), AdContract.View,
        VideoContract.View {
    companion object {
        const val TAG = "WallpaperImageDetailFragment"
    }

    /**
     * Built from this fragment when the fragment is constructed, so it exists before any view
     * does.
     */
    val progressListener = DownloadProgressListener(this)

    /**
     * This uses the deprecated external-storage root, so files land in the shared Downloads
     * directory rather than in app-scoped storage.
     */
    @Suppress("DEPRECATION")
    private val folder = File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOWNLOADS)
    /**
     * The task is created only once per fragment instance, and later view recreations reuse it.
     */
    var dTask: DownloadTask? = null

    @SuppressLint("SetTextI18n")
    private fun initView() {
        // The default applies only when the key is missing. A null arguments bundle gives null
        // here, and url!! below then throws.
        val url = arguments?.getString("url",
                "http://203.0.113.10/down/wallpaper_place_2.jfif")
        if (dTask == null) {
            // The local file takes its name from the URL.
            val fileName = UrlUtils.getFileName(url)
            LogUtils.log("initView: url: $url")
            dTask = DownloadHelper.createTask(url!!, File(folder, fileName))
        }
        updateBtn()
        // Glide.with on a View ties the request to the lifecycle of the hosting fragment or
        // activity.
        Glide.with(view!!.findViewById<ImageView>(R.id.previewIv))
                .load(url)
                .into(view!!.findViewById<ImageView>(R.id.previewIv))
        view!!.findViewById<Button>(R.id.setPaperBtn).setOnClickListener(DownloadClickListener(this))
        // Permission is asked each time the view is created. The click listener is already set, so
        // a tap can come before the user answers.
        requestPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 111)
    }

    @SuppressLint("SetTextI18n")
    private fun updateBtn() {
        view!!.findViewById<AppCompatTextView>(R.id.titleTitleTv).text = "详情"
        view!!.findViewById<Button>(R.id.setPaperBtn).text = "设置壁纸"
    }

    override fun getLayoutId() = R.layout.wallpaper_activity_image_detail

    /**
     * No lazy fetch is done, because all setup happens in onViewCreated.
     */
    override fun initFetchData() {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    fun setImageToPaper() {
        // Worker thread named after this class
        val thread = ShadowThread(SetPaperRunnable(this),
                "\u200bcom.geek.beauty.wallpaper.ui.image.WallpaperImageDetailFragment")
        ShadowThread.setThreadName(thread, "\u200bcom.geek.beauty.wallpaper.ui.image.WallpaperImageDetailFragment")
        thread.start()
        // The toast is posted on the button's handler 1000 ms after the thread starts, whether or
        // not setting the wallpaper has finished.
        view!!.findViewById<Button>(R.id.setPaperBtn).postDelayed(SetPaperToastRunnable, 1000)
    }

    @SuppressLint("WrongConstant")
    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun setupFragmentComponent(appComponent: AppComponent) {
        // This fragment is passed both as the ad view and as the component view before injection.
        WallpaperComponent.builder().adModule(AdModule(this)).appComponent(appComponent).view(this).build().inject(this)
    }

    /**
     * Video results are ignored on this screen.
     */
    override fun onVideoDataResponse(success: Boolean, videos: List<WallpaperVideo>?, code: Int?,
                                     msg: String?) {
    }
}
