/*
 * Attach, inflate and resume run in that order: onAttach passes the WallpaperApp's AppComponent to
 * setupFragmentComponent, onCreateView inflates getLayoutId, and the first onResume calls
 * initFetchData.
 */
package com.pelvivel.base.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.pelvivel.beauty.wallpaper.WallpaperApp
import javax.inject.Inject
import unnamed.AppComponent

/**
 * Injected before its view exists; initFetchData runs once, the first time the fragment is shown.
 */
abstract class LazyLoadAppFragment<P> : Fragment() {
    @Inject
    @JvmField
    var mPresenter: P? = null
    /**
     * Set before initFetchData runs, so later resumes, such as coming back from another screen,
     * skip the fetch.
     */
    private var fetched = false

    abstract fun getLayoutId(): Int

    abstract fun initFetchData()

    abstract fun setupFragmentComponent(appComponent: AppComponent)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast needs the app to run as WallpaperApp, whose onCreate has built appComponent
        // before any fragment attaches.
        setupFragmentComponent((context.applicationContext as WallpaperApp).appComponent)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            inflater.inflate(getLayoutId(), container, false)

    override fun onResume() {
        super.onResume()
        if (!fetched) {
            fetched = true
            initFetchData()
        }
    }
}
