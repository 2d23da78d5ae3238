/*
 * Binds full-screen wallpaper detail rows for a paging list, each showing either a still image or
 * a video with a cover, along with like, download, share and unlock controls. convert does a full
 * bind: it refreshes the lock state from UnlockManager, attaches one shared click listener to the
 * row's buttons, runs the like, lock and saved updates, and then loads the media. The notify
 * methods find an item by uniqueId or position and send a string payload, which onBindViewHolder
 * turns into an update of just that part of the row. Like and unlock observers are registered with
 * their managers when the adapter is attached, and recycleLike removes them.
 */
package com.pelvivel.beauty.wallpaper.adapter

import android.annotation.SuppressLint
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelvivel.beauty.wallpaper.R
import com.pelvivel.beauty.wallpaper.entity.BiTextEntity
import com.pelvivel.beauty.wallpaper.entity.WallpaperImage
import com.pelvivel.beauty.wallpaper.widgets.refresh.TikTokView
import unnamed.CenterImageSpan
import unnamed.CoverLoadTarget
import unnamed.DownloadManager
import unnamed.FastClickUtil
import unnamed.GlideUtil
import unnamed.ImageLoadTarget
import unnamed.LikeClickListener
import unnamed.LikeManager
import unnamed.Logger
import unnamed.MultiDetailClickListener
import unnamed.MultiDetailLikeObserver
import unnamed.MultiDetailUnlockObserver
import unnamed.NumberFormatter
import unnamed.UnlockManager
import unnamed.VideoPlayerManager

class MultiDetailAdapter :
    BaseQuickAdapter<WallpaperImage, MultiDetailAdapter.ViewHolder>(
        R.layout.wallpaper_item_layout_detail
    ), LoadMoreModule {

    /**
     * Created with the adapter but only registered in onAttachedToRecyclerView; once recycleLike
     * sets these to null, a later attach registers nothing.
     */
    var likeObserver: LikeManager.Observer? = MultiDetailLikeObserver(this)
    var unlockObserver: UnlockManager.Observer? = MultiDetailUnlockObserver(this)

    /**
     * Maps each adapter position to the last holder bound there. An entry is overwritten when
     * another holder binds the same position, so getHolder returns null for a position that has
     * never been bound.
     */
    private val holders = mutableMapOf<Int, ViewHolder>()
    private val onClickListener = MultiDetailClickListener(this)
    var biTextEntity: BiTextEntity? = null
    var onItemViewClickListener: ItemViewClickListener? = null
    var onItemChanged: ItemChangedListener? = null

    /**
     * 资源是否准备完成
     */
    var isResourceReady = false

    /**
     * 塞入文案
     */
    fun setBitTv(biz: BiTextEntity?) {
        // Only stores the entity. Labels already on screen pick it up on their next convert,
        // because updateText reads it only from there.
        biTextEntity = biz

    }

    fun getHolder(position: Int): ViewHolder? {
        Logger.log("holders:${holders.size}")
        return holders[position]
    }

    fun hasItem(index: Int): Boolean {
        // Example: with itemCount 3, indices 0, 1 and 2 give true, while -1 and 3 give false.
        return index in 0 until itemCount
    }

    override fun convert(holder: ViewHolder, item: WallpaperImage) {
        // Only locked items have their unlock flag recomputed, using the key UnlockManager
        // currently reports, so a key change shows up on the next full bind.
        if (item.isLock) {
            val key = UnlockManager.currentKey()
            item.isUnlock = UnlockManager.isUnlocked(item.uniqueId, key)
        }
        val position = holder.adapterPosition

        // Records the holder under its current position so getHolder and outside callers can reach
        // the live row.
        holders[position] = holder

        holder.itemView.findViewById<TextView>(R.id.unLockBtn)
            .setOnClickListener(onClickListener)
        holder.itemView.findViewById<ImageView>(R.id.likeIv)
            .setOnClickListener(onClickListener)
        holder.itemView.findViewById<TextView>(R.id.likeTv)
            .setOnClickListener(onClickListener)
        holder.itemView.findViewById<ImageView>(R.id.downIv)
            .setOnClickListener(onClickListener)
        holder.itemView.findViewById<TextView>(R.id.downTv)
            .setOnClickListener(onClickListener)
        holder.itemView.findViewById<ImageView>(R.id.iv_wallpaper)
            .setOnClickListener(onClickListener)
        holder.itemView.findViewById<TextView>(R.id.tv_wallpaper)
            .setOnClickListener(onClickListener)
        holder.itemView.findViewById<TextView>(R.id.tv_share)
            .setOnClickListener(onClickListener)
        holder.itemView.findViewById<ImageView>(R.id.iv_share)
            .setOnClickListener(onClickListener)
        holder.itemView.findViewById<TextView>(R.id.setBtn)
            .setOnClickListener(onClickListener)
        holder.itemView.findViewById<TextView>(R.id.saveBtn)
            .setOnClickListener(onClickListener)

        //lottie 点击like
        holder.itemView.findViewById<LottieAnimationView>(R.id.lav_like)
            .setOnClickListener(LikeClickListener(this, holder, item))

        // The like, lock and saved updates are the same ones the payload path in onBindViewHolder
        // calls, so a partial refresh and a full bind produce the same state for those parts.
        updateLike(holder, item)
        updateLock(holder, item)
        updateSaved(holder, item)
        holder.itemView.findViewById<TextView>(R.id.likeTv)
            .text = NumberFormatter.format(item.likes)
        holder.itemView.findViewById<TextView>(R.id.downTv)
            .text = NumberFormatter.format(item.downloadCount)


        // Dynamic items hide imageIv and load the cover into coverIv while the video plays; static
        // items show imageIv instead.
        if (item.isDynamic) {
            handleVideo(holder, item, position)
        } else {
            handleImage(holder, item, position)
        }

        // The listener acts as a one-shot hook: it is cleared as soon as it returns true, so later
        // binds no longer call it. A null result or false keeps it for the next bind.
        val success = onItemChanged?.onItemChanged(holder, position)
        success?.let {
            if (it) {
                onItemChanged = null
            }
        }

        updateText(holder)
    }

    override fun onViewRecycled(holder: ViewHolder) {
        super.onViewRecycled(holder)
        val itemView = holder.itemView
        // Cancels any pending Glide load on the image and the cover so a reused holder does not
        // receive a bitmap meant for the row it showed before. The let guards skip views the
        // layout lacks.
        val imageIv = itemView.findViewById<ImageView>(R.id.imageIv)
        imageIv?.let { GlideUtil.clear(it.context, imageIv) }
        val coverIv = holder.coverIv
        coverIv?.let { GlideUtil.clear(it.context, coverIv) }
    }

    /**
     * An empty payload list means a full rebind through convert. Otherwise only the parts named by
     * the tags are refreshed: "lottie_like" refreshes the like state, "saved" refreshes the
     * save button and "unlock" shows the unlocked row. Any other tag leaves the row as it is.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
            return
        }
        // The item is looked up fresh by position, so the flags set by the notify methods are the
        // ones read here.
        val item = getItem(position)
        for (payload in payloads) {
            when (payload.toString()) {
                //处理点赞refresh
                "lottie_like" -> updateLike(holder, item)
                //处理已下载refresh
                "saved" -> updateSaved(holder, item)
                "unlock" -> updateLock(holder, item)
                else -> {}
            }
        }
    }

    private fun updateText(holder: ViewHolder) {
        val itemView = holder.itemView

        // With no biTextEntity set yet, or a blank field, each label falls back to a
        // built-in label.
        itemView.findViewById<TextView>(R.id.downTv).text =
            if (TextUtils.isEmpty(biTextEntity?.downloadText)) {
                "私密下载"
            } else {
                biTextEntity!!.downloadText
            }

        itemView.findViewById<TextView>(R.id.tv_wallpaper).text =
            if (TextUtils.isEmpty(biTextEntity?.setText)) {
                "设置壁纸"
            } else {
                biTextEntity!!.setText
            }

        itemView.findViewById<TextView>(R.id.tv_share).text =
            if (TextUtils.isEmpty(biTextEntity?.shareText)) {
                "分享"
            } else {
                biTextEntity!!.shareText
            }

    }

    /**
     * 处理动态图
     */
    private fun handleVideo(holder: ViewHolder, item: WallpaperImage, position: Int) {
        val itemView = holder.itemView
        itemView.findViewById<ImageView>(R.id.imageIv).visibility = View.GONE
        // coverIv!! throws if the row has no videoControlLayout containing iv_thumb, so dynamic
        // items require that layout.
        Glide.with(context)
            .asDrawable()
            .load(item.coverUrl)
            .error(R.drawable.wallpaper_ic_item_placeholder_full)
            .placeholder(R.drawable.wallpaper_ic_item_placeholder_full)
            .into(CoverLoadTarget(this, holder, holder.coverIv!!))

        // The player is handed the bind position along with the URL.
        VideoPlayerManager.get(itemView.context)
            .play(item.videoUrl, position)
    }

    /**
     * 处理静态图
     */
    private fun handleImage(holder: ViewHolder, item: WallpaperImage, position: Int) {
        val itemView = holder.itemView
        itemView.findViewById<ImageView>(R.id.imageIv).visibility = View.VISIBLE
        Glide.with(context)
            .asDrawable()
            .load(item.coverUrl)
            .error(R.drawable.wallpaper_ic_item_placeholder_full)
            .placeholder(R.drawable.wallpaper_ic_item_placeholder_full)
            .into(
                ImageLoadTarget(
                    this,
                    holder,
                    itemView.findViewById<ImageView>(R.id.imageIv)
                )
            )
    }


    fun notifyLikeChanged(id: String, liked: Boolean) {
        // Uses the first item with a matching uniqueId and does nothing if none exists. updateLike
        // then re-reads LikeManager and overwrites isLiked, so the value set here holds only if
        // LikeManager agrees.
        val index = data.indexOfFirst { it.uniqueId == id }
        if (index < 0) return
        data[index].isLiked = liked
        notifyItemChanged(index, "lottie_like")

    }

    fun notifyUnlockedChanged(id: String) {
        // Same lookup as notifyLikeChanged; the "unlock" payload leads to updateLock, which
        // decides visibility through item.isUnlocked().
        val index = data.indexOfFirst { it.uniqueId == id }
        if (index < 0) return
        data[index].isUnlock = true
        notifyItemChanged(index, "unlock")
    }

    /**
     * 点击动画
     */
    fun onLavLikeClick(holder: ViewHolder, item: WallpaperImage) {
        // Repeated taps inside FastClickUtil's window are dropped before any animation or callback
        // runs.
        if (FastClickUtil.isFastClick()) return

        // Stops a running like animation so a second tap does not stack on top of it; the listener
        // is still told about the tap.
        if (holder.itemView.findViewById<LottieAnimationView>(R.id.lav_like).isAnimating) {
            holder.itemView.findViewById<LottieAnimationView>(R.id.lav_like).cancelAnimation()
        }

        onItemViewClickListener?.onLikeAnimationClick()
    }

    /**
     * 点击点赞 根据数据更新UI
     */
    fun onLikeClick(holder: ViewHolder, item: WallpaperImage) {

        // Decides the UI from the item's current isLiked flag without changing that flag. Changing
        // the like state is left to LikeManager and the later "lottie_like" refresh.
        holder.itemView.let {
            //判断 item是否喜欢，喜欢切换到空
            if (item.isLiked) {
                it.findViewById<LottieAnimationView>(R.id.lav_like).visibility = View.GONE
                it.findViewById<ImageView>(R.id.likeIv).visibility = View.VISIBLE
            } else {
                it.findViewById<LottieAnimationView>(R.id.lav_like).visibility = View.VISIBLE
                it.findViewById<ImageView>(R.id.likeIv).visibility = View.GONE
                it.findViewById<LottieAnimationView>(R.id.lav_like).playAnimation()

                // The count is raised only on the first like tap per item. Example: with likes
                // 1200, the first tap shows the formatted value of 1300, and later taps leave it
                // at 1300 while isClickLike stays true.
                if (!item.isClickLike) {
                    item.likes += 100
                    item.isClickLike = true
                }
            }
            it.findViewById<TextView>(R.id.likeTv).text =
                NumberFormatter.format(item.likes)


        }


    }

    /**
     * 根据数据更新 点赞 UI
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    private fun updateLike(holder: ViewHolder, item: WallpaperImage) {
        // LikeManager is the source of truth; the item's isLiked is rewritten from it on each
        // call.
        val isLike = LikeManager.isLike(item.uniqueId)
        Logger.log("LikeManager.isLike：$isLike, id: ${item.uniqueId}")
        holder.itemView.let {
            // While the like animation is still running, the animation view stays visible so a
            // rebind does not cut it off; otherwise the static icon is shown.
            if (it.findViewById<LottieAnimationView>(R.id.lav_like).isAnimating) {
                it.findViewById<LottieAnimationView>(R.id.lav_like).visibility = View.VISIBLE
                it.findViewById<ImageView>(R.id.likeIv).visibility = View.GONE
            } else {
                it.findViewById<LottieAnimationView>(R.id.lav_like).visibility = View.GONE
                it.findViewById<ImageView>(R.id.likeIv).visibility = View.VISIBLE
            }
            if (isLike) {
                item.isLiked = true
                it.findViewById<ImageView>(R.id.likeIv)
                    .setImageResource(R.mipmap.wallpaper_ic_detail_like_pressed)
            } else {
                item.isLiked = false
                it.findViewById<ImageView>(R.id.likeIv)
                    .setImageResource(R.mipmap.wallpaper_ic_detail_like_normal)
            }
        }
    }

    /**
     * 是否解锁
     */
    private fun updateLock(holder: ViewHolder, item: WallpaperImage) {
        val itemView = holder.itemView
        // Only one of the two rows is visible at a time: the full action row when unlocked, the
        // lock row otherwise.
        if (item.isUnlocked()) {
            itemView.findViewById<ConstraintLayout>(R.id.opLayout).visibility = View.VISIBLE
            itemView.findViewById<LinearLayout>(R.id.opLockLayout).visibility = View.GONE
        } else {
            itemView.findViewById<ConstraintLayout>(R.id.opLayout).visibility = View.GONE
            itemView.findViewById<LinearLayout>(R.id.opLockLayout).visibility = View.VISIBLE
        }
    }

    /**
     * 是否下载
     */
    private fun updateSaved(holder: ViewHolder, item: WallpaperImage) {
        val itemView = holder.itemView
        // There are three states: unlocked and downloaded, unlocked and not downloaded, and
        // locked. Only the locked state also resets the downIv icon.
        if (item.isUnlocked()) {
            if (DownloadManager.isDownloaded(item.downloadUrl)) {
                val drawable = ResourcesCompat.getDrawable(
                    itemView.resources,
                    R.mipmap.wallpaper_ic_detail_saved, null
                )
                // The bounds are set to the drawable's minimum size before the span draws it.
                drawable?.setBounds(
                    0, 0,
                    drawable.minimumWidth, drawable.minimumHeight
                )
                itemView.findViewById<TextView>(R.id.saveBtn)
                    .setBackgroundResource(R.drawable.wallpaper_bg_detail_btn_grey_fill)

                drawable?.let {
                    val centerImageSpan = CenterImageSpan(it)
                    // The span covers indices 0 to 5, which is the "place" prefix, so the icon is
                    // drawn in place of those five characters in front of the label.
                    val spannableString = SpannableString("place 已保存相册")
                    spannableString.setSpan(centerImageSpan, 0, 5, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    itemView.findViewById<TextView>(R.id.saveBtn).text = spannableString
                }
                // When the drawable cannot be loaded, the label is shown as plain text with no
                // icon.
                if (drawable == null) itemView.findViewById<TextView>(R.id.saveBtn).setText("已保存相册")

            } else {
                itemView.findViewById<TextView>(R.id.saveBtn)
                    .setBackgroundResource(R.drawable.wallpaper_bg_detail_btn_translu)
                itemView.findViewById<TextView>(R.id.saveBtn)
                    .setCompoundDrawables(null, null, null, null)
                itemView.findViewById<TextView>(R.id.saveBtn).setText("保存到相册")
            }
        } else {
            itemView.findViewById<TextView>(R.id.saveBtn)
                .setBackgroundResource(R.drawable.wallpaper_bg_detail_btn_translu)
            itemView.findViewById<TextView>(R.id.saveBtn)
                .setCompoundDrawables(null, null, null, null)
            itemView.findViewById<TextView>(R.id.saveBtn).setText("保存到相册")
            itemView.findViewById<ImageView>(R.id.downIv)
                .setImageResource(R.mipmap.wallpaper_ic_detail_download)
        }
    }

    fun notifySaved(position: Int) {
        // Out-of-range positions are ignored. Example: with 4 items, 4 and -1 return without
        // notifying.
        if (position < 0 || position >= data.size) return
        notifyItemChanged(position, "saved")
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Each observer is registered only if it is still non-null, that is, if recycleLike has
        // not yet run.
        likeObserver?.let { LikeManager.register(it) }
        unlockObserver?.let { UnlockManager.register(it) }
    }

    fun recycleLike() {
        likeObserver?.let {
            LikeManager.unregister(it)
            likeObserver = null
        }
        // Both observers are unregistered and nulled, so calling this again does nothing.
        unlockObserver?.let { obs ->
            unlockObserver = null
            UnlockManager.unregister(obs)
        }
    }


    class ViewHolder(itemView: View) : BaseViewHolder(itemView) {
        // Null in the load-more footer, which has none of the row's views.
        val controlView: TikTokView?
        val videoContainer: FrameLayout?
        var coverIv: ImageView?

        init {
            // Stores the holder on the row view as its tag so code that has only the view can get
            // back to its holder.
            itemView.tag = this
            controlView = itemView.findViewById(R.id.videoControlLayout)
            videoContainer = itemView.findViewById(R.id.videoContainerLayout)
            // The cover is looked up inside the control view, so it is null whenever controlView
            // is null.
            coverIv = controlView?.findViewById(R.id.iv_thumb)
        }
    }

    /**
     * item事件监听
     */
    interface ItemViewClickListener {
        fun onPreviewClick()
        fun onSaveClick()
        fun onShareClick()
        fun onLikeAnimationClick()
        fun onLikeChanged(isLike: Boolean)
        fun onPreviewChanged(isUnLock: Boolean)
    }

    /**
     * item刷新监听
     */
    interface ItemChangedListener {
        /**
         * Called at the end of every convert while set. Returning true makes the adapter drop this
         * listener.
         */
        fun onItemChanged(holder: ViewHolder, position: Int): Boolean
    }
}
