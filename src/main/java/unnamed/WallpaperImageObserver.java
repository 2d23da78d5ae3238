/*
 * Handles the response of a wallpaper page request for WallpaperImagePagePresenter. On success it
 * prefixes each image's url, cover and video url with the response's domain string. It then passes
 * the image list and pageIndex to the listener, and reports success with the response's
 * BiTextEntity to the presenter's view. On failure it runs the base handling, then reports false
 * with the error code and message. Both paths skip the view call when getRootView returns null.
 */
package unnamed;

import com.pelvivel.base.network.http.BaseObserver;
import com.pelvivel.beauty.wallpaper.entity.BiTextEntity;
import com.pelvivel.beauty.wallpaper.entity.WallpaperEntity;
import com.pelvivel.beauty.wallpaper.entity.WallpaperImage;
import com.pelvivel.beauty.wallpaper.presenter.WallpaperImagePagePresenter;

import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public final class WallpaperImageObserver extends BaseObserver<WallpaperEntity> {
    public final WallpaperImagePagePresenter presenter;
    public final WallpaperImageListener listener;
    public final int pageIndex;

    public WallpaperImageObserver(WallpaperImagePagePresenter presenter, WallpaperImageListener listener, int pageIndex) {
        this.presenter = presenter;
        this.listener = listener;
        this.pageIndex = pageIndex;
    }

    @Override
    public void onSuccess(@Nullable WallpaperEntity baseResponse) {
        // When baseResponse is null, no paths are rewritten and the listener receives a null list.
        String ossPath = null;
        if (baseResponse != null) {
            ossPath = baseResponse.getMOssDomain();
        }
        List<WallpaperImage> list;
        if (baseResponse != null) {
            list = baseResponse.getImages();
            if (list != null) {
                Iterator<WallpaperImage> iterator = list.iterator();

                // Prefix every relative url with the OSS domain
                while (true) {
                    // The enclosing while(true) runs exactly once, because the break follows this
                    // inner loop.
                    while (iterator.hasNext()) {
                        WallpaperImage it = iterator.next();
                        // Null entries are skipped but stay in the list that the listener
                        // receives.
                        if (it != null) {
                            if (it.getImageUrl() != null) {
                                // Items are changed in place, so the list handed to the listener
                                // already holds full paths; for example, domain "d/" with url
                                // "a.jpg" becomes "d/a.jpg".
                                it.setImageUrl(ossPath + it.getImageUrl());
                            }
                            if (it.getCover() != null) {
                                it.setCover(ossPath + it.getCover());
                            }
                            if (it.getVideoUrl() != null) {
                                it.setVideoUrl(ossPath + it.getVideoUrl());

                            }
                        }
                    }
                    break;
                }
            }
        }

        this.listener.onImagesLoaded(baseResponse != null ? baseResponse.getImages() : null, this.pageIndex);
        WallpaperImagePageContract.View rootView = this.presenter.getRootView();

        if (rootView != null) {
            BiTextEntity biZhiText = null;
            if (baseResponse != null) {
                biZhiText = baseResponse.getBiZhiText();
            }
            // The trailing error code and message are null here; only onFailure fills them.
            rootView.onImageDataResponse(true, this.listener, biZhiText, null, null);
        }

    }

    @Override
    public void onFailure(@Nullable Throwable e, int errorCode, @Nullable String msg) {
        // The base class handles the failure first, before the view is told that the request did
        // not succeed.
        super.onFailure(e, errorCode, msg);
        WallpaperImagePageContract.View rootView = this.presenter.getRootView();
        if (rootView != null) {
            rootView.onImageDataResponse(false, this.listener, null, errorCode, msg);
        }

    }
}
