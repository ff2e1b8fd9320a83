package com.bumptech.glide

import android.app.Application
import android.content.Context

/**
 * The app's merged static helpers (R8 put them under this name).
 */
object e {
    private lateinit var application: Application

    /** Keeps the application for [o]. */
    @JvmStatic
    fun x(app: Application) {
        application = app
    }

    /** The application context. */
    @JvmStatic
    fun o(): Context = application

    /** A one-entry map of [pair]. */
    @JvmStatic
    fun B(pair: Pair<String, String>): Map<String, String> = mapOf(pair)
}
