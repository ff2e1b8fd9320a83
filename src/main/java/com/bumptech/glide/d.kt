package com.bumptech.glide

import android.content.Context
import android.widget.Toast
import androidx.fragment.app.Fragment
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import theme.ThemeUtils

/**
 * The app's merged static helpers (R8 put them under this name).
 */
object d {
    /** Switches the app's skin: 1 day, 2 night. */
    @JvmStatic
    fun x(skin: Int, context: Context) {
        ThemeUtils.getInstance(context).changeSkin(skin)
    }

    /** Collects [flow] into [collector] until the flow ends. */
    @JvmStatic
    suspend fun <T> D(flow: Flow<T>, collector: FlowCollector<T>) {
        flow.collect(collector)
    }

    /** The app's channel name from the manifest meta-data UMENG_CHANNEL, or null. */
    @JvmStatic
    fun T(context: Context): String? = context.packageManager
        .getApplicationInfo(context.packageName, android.content.pm.PackageManager.GET_META_DATA).metaData?.getString("UMENG_CHANNEL")

    /** Shows [message] as a toast, then runs [onShown]; [mask] is the R8 default-argument mask of the call. */
    @JvmStatic
    fun o0(context: Context, message: String, onShown: (() -> Unit)?, mask: Int) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
        onShown?.invoke()
    }

    /** Shows [message] as a short toast. */
    @JvmStatic
    fun o0(context: Context, message: String) = o0(context, message, null, 0)

    /** Shows [message] as a short toast. */
    @JvmStatic
    fun j0(context: Context, message: String) = o0(context, message)

    /** Shows [message] as a toast, then runs [onShown]; [mask] is the R8 default-argument mask of the call. */
    @JvmStatic
    fun j0(context: Context, message: String, onShown: (() -> Unit)?, mask: Int) = o0(context, message, onShown, mask)

    /** Shows [message] as a short toast. */
    @JvmStatic
    fun L(context: Context, message: String) = o0(context, message)

    /** Shows [message] as a toast over [fragment], then runs [onShown]; [mask] is the R8 default-argument mask. */
    @JvmStatic
    fun i0(fragment: Fragment, message: String, onShown: (() -> Unit)?, mask: Int) {
        J(fragment, message)
        onShown?.invoke()
    }

    /** Shows [message] as a toast of [duration] (0 short, 1 long) from [fragment]; [delay] and [mask] are the R8 default-argument filler of the call. */
    @JvmStatic
    fun n0(fragment: Fragment, message: String, duration: Int, delay: Long, mask: Int) {
        Toast.makeText(fragment.requireContext(), message, duration).show()
    }

    /** Collects [flow], running [block] on each value until the flow ends. */
    @JvmStatic
    suspend fun <T> D(flow: Flow<T>, block: suspend (T) -> Unit) {
        flow.collect { block(it) }
    }

    /** The first value [flow] emits. */
    @JvmStatic
    suspend fun <T> M(flow: Flow<T>): T = flow.first()

    /** Shows [message] as a short toast over [fragment]. */
    @JvmStatic
    fun J(fragment: Fragment, message: String?) {
        Toast.makeText(fragment.requireContext(), message, Toast.LENGTH_SHORT).show()
    }

    /** The app's event bus: the LiveEventBus channel of [key]. */
    @JvmStatic
    fun S(key: String): com.jeremyliao.liveeventbus.core.Observable<Any> = com.jeremyliao.liveeventbus.LiveEventBus.get(key)

    /** Shows the string [resId] as a short toast (a success tip). */
    @JvmStatic
    fun k0(context: Context, resId: Int) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show()
    }

    /** Shows the string [resId] as a short toast (a failure tip). */
    @JvmStatic
    fun K(context: Context, resId: Int) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show()
    }
}
