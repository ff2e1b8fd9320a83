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

    /** A dialog titled [title] explaining [message] (shown while a permission request runs). */
    @JvmStatic
    fun l(context: Context, title: String, message: String): com.qmuiteam.qmui.widget.dialog.QMUIDialog =
        com.qmuiteam.qmui.widget.dialog.QMUIDialog.MessageDialogBuilder(context).setTitle(title).setMessage(message).create()

    /** A one-entry map of [pair]. */
    @JvmStatic
    fun B(pair: Pair<String, String>): Map<String, String> = mapOf(pair)
}
