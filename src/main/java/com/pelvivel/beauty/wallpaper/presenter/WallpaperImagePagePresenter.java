/*
 * Each requestImages call starts its own thread, so overlapping requests can finish in any order.
 * Each request ends in one Runnable posted to mainHandler. A 200 answer becomes onSuccess with the
 * Gson-parsed body, any other status becomes onFailure with that code, and an exception becomes
 * onFailure with code -1. The observer is built with this presenter, the listener and the page
 * number.
 */
package com.pelvivel.beauty.wallpaper.presenter;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.pelvivel.beauty.wallpaper.entity.WallpaperEntity;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import unnamed.BaseAppConfig;
import unnamed.WallpaperImageListener;
import unnamed.WallpaperImageObserver;
import unnamed.WallpaperImagePageContract;

/**
 * Asks the wallpaper server for one page on a worker thread and hands the answer to a
 * WallpaperImageObserver on the main thread.
 */
public class WallpaperImagePagePresenter {
    private final WallpaperImagePageContract.View mRootView;
    /**
     * Bound to the main looper, so the answers run on the UI thread whichever thread built the
     * presenter.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public WallpaperImagePagePresenter(WallpaperImagePageContract.View view) {
        mRootView = view;
    }

    public WallpaperImagePageContract.View getRootView() {
        return mRootView;
    }

    public void requestImages(int pageIndex, WallpaperImageListener listener) {
        WallpaperImageObserver observer = new WallpaperImageObserver(this, listener, pageIndex);
        new Thread(() -> {
            Runnable answer;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(
                        BaseAppConfig.getServerUrl() + "/wallpapers?page=" + pageIndex).openConnection();
                int code = connection.getResponseCode();
                if (code == HttpURLConnection.HTTP_OK) {
                    WallpaperEntity entity = new Gson().fromJson(new InputStreamReader(
                            connection.getInputStream(), StandardCharsets.UTF_8), WallpaperEntity.class);
                    answer = () -> observer.onSuccess(entity);
                } else {
                    String msg = connection.getResponseMessage();
                    answer = () -> observer.onFailure(null, code, msg);
                }
            } catch (Exception e) {
                // -1 stands for a failure with no HTTP status, such as a connection error or a
                // body Gson cannot parse.
                answer = () -> observer.onFailure(e, -1, e.getMessage());
            }
            // Posting, not calling directly, keeps the observer and everything it reaches on the
            // main thread.
            mainHandler.post(answer);
        }).start();
    }
}
