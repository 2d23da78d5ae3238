/*
 * Holds one wallpaper's id, urls, counts and flags, which Gson fills straight into the private
 * fields. Only the urls, likes and the user-side flags (unlock, liked, clickLike) have setters, so
 * the id, download count, dynamic and lock stay as the server sent them.
 */
package com.pelvivel.beauty.wallpaper.entity;

/**
 * One wallpaper of a page, as the server sends it; urls are relative until the observer prefixes
 * them.
 */
public class WallpaperImage {
    private String uniqueId;
    private String imageUrl;
    private String cover;
    private String videoUrl;
    private int likes;
    private int downloadCount;
    private boolean dynamic;
    private boolean lock;
    private boolean unlock;
    private boolean liked;
    private boolean clickLike;

    public String getUniqueId() {
        return uniqueId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public int getLikes() {
        return likes;
    }

    public void setLikes(int likes) {
        this.likes = likes;
    }

    public int getDownloadCount() {
        return downloadCount;
    }

    public boolean isDynamic() {
        return dynamic;
    }

    public boolean isLock() {
        return lock;
    }

    public boolean isUnlock() {
        return unlock;
    }

    public void setUnlock(boolean unlock) {
        this.unlock = unlock;
    }

    public boolean isLiked() {
        return liked;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public boolean isClickLike() {
        return clickLike;
    }

    public void setClickLike(boolean clickLike) {
        this.clickLike = clickLike;
    }

    /**
     * Open when the server did not lock it, or when unlock was set later: lock true and unlock
     * false give false, while lock false gives true whatever unlock holds.
     */
    public boolean isUnlocked() {
        return !lock || unlock;
    }

    /**
     * Returns the same field as getCover.
     */
    public String getCoverUrl() {
        return cover;
    }

    /**
     * The file that save downloads: the video of a dynamic wallpaper, else its image.
     */
    public String getDownloadUrl() {
        // With dynamic true and videoUrl null this returns null, even when imageUrl is set.
        return dynamic ? videoUrl : imageUrl;
    }
}
