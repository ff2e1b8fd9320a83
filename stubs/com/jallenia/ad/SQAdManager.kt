// Stand-in for the jallenia ad SDK's entry (com.jallenia.ad.SQAdManager): the app identity its ad calls send,
// and whether the app has just come back from the background.
package com.jallenia.ad

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.ProcessLifecycleOwner
import com.jallenia.ad.config.LocalAdConfig
import org.koin.mp.KoinPlatform

object SQAdManager {
    /** The app's project id, channel, version and client, from the app's Koin properties. */
    val adConfig: LocalAdConfig by lazy {
        val koin = KoinPlatform.getKoin()
        LocalAdConfig(koin.getProperty("projectId", ""), "001", "1.0", koin.getProperty("appClient", ""))
    }
    private var fromBack = false
    private var registered = false

    /** True once after the app returned from the background (then cleared). */
    fun isFromBack(): Boolean {
        if (!registered) {
            registered = true
            ProcessLifecycleOwner.get().lifecycle.addObserver(LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_STOP) fromBack = true
            })
        }
        return fromBack.also { fromBack = false }
    }
}
