/*
 * Builds the app-wide AppComponent once at startup and registers ActivityStack so it hears every
 * activity's lifecycle.
 */
package com.pelvivel.beauty.wallpaper

import android.app.Application
import unnamed.ActivityStack
import unnamed.AppComponent

class WallpaperApp : Application() {
    lateinit var appComponent: AppComponent

    override fun onCreate() {
        super.onCreate()
        appComponent = AppComponent.create()
        registerActivityLifecycleCallbacks(ActivityStack.getInstance())
    }
}
