package com.bumptech.glide

import ad.manager.Ad
import ad.manager.RepositoryProvider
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

    /** Ad shown report: event type 2 with the running total eCPM. */
    @JvmStatic
    fun D(ad: Ad?) = addata.AdReporter.send { app.report.ReportEventType2(RepositoryProvider.get())() }

    /** Ad reward/progress report: event type 3 with the running total eCPM. */
    @JvmStatic
    fun E(ad: Ad, current: Int, total: Int) =
        addata.AdReporter.send { app.report.ReportEventType3(RepositoryProvider.get())() }

    /** Ad error report: event type 4 with the running total eCPM. */
    @JvmStatic
    fun F(code: Int, message: String?) = addata.AdReporter.send { app.report.ReportEventType4(RepositoryProvider.get())() }
}
