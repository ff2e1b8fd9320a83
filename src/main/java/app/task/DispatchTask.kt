package app.task

import android.app.Activity
import android.content.Context
import android.os.StrictMode
import android.os.SystemClock
import android.util.Log
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

import app.adhelper.ErrorLog
import app.adhelper.ReferenceHolder
import app.adhelper.TaskChain
import app.adhelper.MapView
import app.adhelper.ErrorReporter
import app.adhelper.CodecUtil
import app.adhelper.Listeners
import app.adhelper.TaskLock
import app.adhelper.OverlayView

import com.autonavi.base.ae.gmap.GLMapEngine
import com.autonavi.base.amap.mapcore.AMapNativeGlOverlayLayer
import com.bumptech.glide.Glide
import com.bytedance.msdk.adapter.gdt.base.config.MediationInitConfig
import com.mivovex.android.rocketbrowser.ui.search.adapter.SearchHistorySectionAdapter
import com.mivovex.android.rocketbrowser.views.FlexBoxMaxLinesLayout
import com.github.gzuliyujiang.dialog.ModalDialog
import com.hncj.android.ad.activity.LocalRewardActivity
import com.qmuiteam.qmui.widget.pullLayout.QMUIPullLayout

import app.ui.misc.BrowserWebViewClient
import app.ks.ad.KsFullVideoHolder
import app.ks.ad.KsInterstitialHolder
import app.ks.ad.KsRewardVideoHolder
import app.ks.ad.SplashAdListener
import app.ks.ad.KsBannerHolder
import app.gif.codec.ResourceCodec
import app.player.TaskWrapper
import util.DensityUtils
import handler.CallbackHandler
import event.EventTarget
import mapdelegate.MapDelegateBase
import bus.EventBus
import bus.SplashAdSlot
import events.EventHandler

import java.lang.ref.WeakReference
import java.security.MessageDigest

/**
 * Runnable that performs one of several actions, picked by [kind], on [target] and [argument].
 */
class DispatchTask : Runnable {
    @JvmField
    val kind: Int
    @JvmField
    val target: Any?
    @JvmField
    val argument: Any?

    constructor(kind: Int, target: Any?, argument: Any?) {
        this.target = target
        this.argument = argument
        this.kind = kind
    }

    // Takes the argument first and the target second.
    constructor(argument: Any?, target: Any?, kind: Int) {
        this.target = target
        this.argument = argument
        this.kind = kind
    }

    /**
     * Kinds not listed here, including 12, fall to the last branch, which reads argument as an
     * EventBus and target as an EventHandler.
     */
    override fun run() {
        when (kind) {
            0 -> {
                (target as BaiduSplashHolder).load(argument as Context?)
                ContextUtil.record(argument as Context?, DispatchTask::class.java.name)
            }

            1 -> {
                val activity = argument as Activity?
                val adWrapper1 = (target as BaiduSplashHolder).interstitialAd
                // Nothing happens when no ad has been loaded.
                adWrapper1?.showFullScreenAD(activity)
            }

            2 -> {
                (target as GdtInitializer).initialize(argument as MediationInitConfig?)
            }

            3 -> {
                (target as BaiduBannerHolder).load(argument as Context?)
                ContextUtil.record(argument as Context?, DispatchTask::class.java.name)
            }

            4 -> {
                val activity = argument as Activity?
                val adWrapper2 = (target as BaiduBannerHolder).ad
                // The ad is shown only to a live activity that is not finishing.
                if (adWrapper2 != null && activity != null && !activity.isFinishing) {
                    adWrapper2.show(activity)
                }
            }

            5 -> {
                (target as BaiduInterstitialHolder).load((argument as Context).applicationContext)
                ContextUtil.record(argument as Context?, DispatchTask::class.java.name)
            }

            6 -> {
                val activity = argument as Activity?
                val adWrapper3 = (target as BaiduInterstitialHolder).ad
                if (adWrapper3 != null) {
                    // Under server bidding, the ad's own ecpm is set as its bid price before it is
                    // shown.
                    if ((target as BaiduInterstitialHolder).adConfig.isServerBidding) {
                        adWrapper3.setBidECPM(adWrapper3.ecpm)
                    }
                    adWrapper3.showAD(activity)
                }
            }

            17 -> {
                val taskWrapper = target as TaskWrapper
                if (taskWrapper.preventNetworkOperations) {
                    // The policy is installed on the calling thread before the runnable runs, so a
                    // network call inside it ends the process. It is not reset afterwards.
                    StrictMode.setThreadPolicy(
                        StrictMode.ThreadPolicy.Builder().detectNetwork().penaltyDeath().build()
                    )
                }
                try {
                    (argument as Runnable).run()
                } catch (e: Throwable) {
                    val resourceCodec = taskWrapper.throwableStrategy as ResourceCodec
                    // Strategy kind 5 swallows the throwable and kind 6 only logs it. Every other
                    // kind rethrows it wrapped, so the failure reaches the thread.
                    when (resourceCodec.kind) {
                        5 -> {
                            // ignored
                        }

                        6 -> {
                            // Priority 6 is Log.ERROR, so the entry appears only when that tag is
                            // loggable at error level.
                            if (Log.isLoggable("GlideExecutor", 6)) {
                                Log.e("GlideExecutor", "Request threw uncaught throwable", e)
                            }
                        }

                        else -> {
                            val exception = RuntimeException("Request threw uncaught throwable", e)
                            throw exception
                        }
                    }
                }
            }

            7 -> {
                val bannerHolder = target as BannerHolder
                val adWrapper4 = bannerHolder.ad
                val viewGroup = argument as ViewGroup?
                if (adWrapper4 != null && viewGroup != null) {
                    viewGroup.removeAllViews()
                    val context = viewGroup.context
                    var group: ViewGroup? = null
                    if (context is Activity) {
                        group = context.findViewById(android.R.id.content)
                        // A detached container is attached to the activity content at alpha 0 just
                        // for the show call, then removed and made opaque again. The return skips
                        // the second show below.
                        if (viewGroup.parent == null) {
                            if (group != null) {
                                viewGroup.alpha = 0.0f
                                group.addView(viewGroup)
                            }
                            when (bannerHolder.displayMode) {
                                0, 1 -> {
                                    adWrapper4.showFullScreenAd(viewGroup)
                                }

                                2 -> {
                                    adWrapper4.showAd(viewGroup)
                                }
                            }
                            if (group != null) {
                                group.removeView(viewGroup)
                                viewGroup.alpha = 1.0f
                            }
                            return
                        }
                    }
                    // Display modes other than 0, 1 and 2 show nothing.
                    when (bannerHolder.displayMode) {
                        0, 1 -> {
                            adWrapper4.showFullScreenAd(viewGroup)
                        }

                        2 -> {
                            adWrapper4.showAd(viewGroup)
                        }
                    }
                }
            }

            8 -> {
                val mapView = target as MapView
                // The overlay is hidden only while the map is not destroyed.
                if (!mapView.isDestroyed) {
                    try {
                        mapView.javaClass
                    } catch (e: Throwable) {
                        e.printStackTrace()
                    }
                    (argument as OverlayView).visibility = View.GONE
                }
            }

            9 -> try {
                // Any failure here, including a wrong argument type, is printed and not
                // propagated.
                val mapView = target as MapView
                mapView.mapEngine.Q(mapView.engineId, argument as ByteArray?)
            } catch (e: Throwable) {
                e.printStackTrace()
            }

            10 -> {
                try {
                    val mapView = target as MapView
                    val engine = mapView.mapEngine
                    val motionEvent = (argument as MotionEvent)
                    GLMapEngine.nativeAddGestureSingleTapMessage(
                        engine.c_3,
                        engine.b_3,
                        motionEvent.x,
                        motionEvent.y
                    )
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }

            // Holding the TaskLock class lock keeps concurrent kind 11 tasks from interleaving.
            // Every failure in the block is logged and nothing propagates.
            11 -> synchronized(TaskLock::class.java) {
                var digest: ByteArray?
                var digestHex: String? = null

                try {
                    val data = CodecUtil.getBytes(target as String?)
                    val algorithm =
                        CodecUtil.decode("ETUQ1")
                    try {
                        val messageDigest = MessageDigest.getInstance(algorithm)
                        messageDigest.update(data)
                        digest = messageDigest.digest()
                    } catch (e: Throwable) {
                        // A digest failure is reported and leaves digest null, so the hex step may
                        // also yield null.
                        ErrorReporter.report("MD5", "gmb", e)
                        digest = null
                    }
                    digestHex = try {
                        CodecUtil.toHex(digest)
                    } catch (e: Throwable) {
                        ErrorReporter.report("ut", "h2s", e)
                        null
                    }
                    val cacheConfig = com.bumptech.glide.f.a()
                    val context = argument as Context?
                    Listeners.records
                    com.bumptech.glide.f.d(
                        context,
                        cacheConfig,
                        "j",
                        50,
                        102400,
                        "10"
                    )
                    // The default chain is built only when none is configured: a 2 wrapping a 4
                    // wrapping a 3.
                    if (cacheConfig.chain == null) {
                        val chain1 = TaskChain(3)
                        val chain2 = TaskChain(chain1, 4)
                        cacheConfig.chain = TaskChain(chain2, 2)
                    }
                    // The payload begins with a space, then holds the current time as yyyyMMdd
                    // HH:mm:ss and then the raw target string.
                    com.bumptech.glide.e.c(
                        digestHex,
                        CodecUtil.getBytes(
                            " \"timestamp\":\"" +
                                CodecUtil.formatTime(System.currentTimeMillis(), "yyyyMMdd HH:mm:ss") +
                                "\",\"details\":" + (target as String?)
                        ),
                        cacheConfig
                    )
                } catch (e: Throwable) {
                    ErrorLog.log("mam", "ap", e)
                }
            }

            13 -> {
                val mapDelegateBase = argument as MapDelegateBase?
                if (mapDelegateBase != null) {
                    val mapView = mapDelegateBase as MapView
                    val mapState = mapView.mapState
                    if (mapState != null) {
                        // Pending is cleared whether or not a refresh follows.
                        mapState.pending = false
                        if (mapState.needsRefresh) {
                            mapView.updateState(mapState.mode, true)
                            var context: Context? = null
                            val contextRef =
                                (target as ReferenceHolder).contextRef as WeakReference<Context?>?
                            if (contextRef != null) {
                                context = contextRef.get()
                            }
                            // The context sits behind a weak reference. If it has been collected,
                            // the key step is skipped, but the state update above still happens.
                            if (context != null) {
                                com.bumptech.glide.d.k("key:" + DensityUtils.getKey(context))
                            }
                        }
                    }
                }
            }

            14 -> {
                val overlayLayer = target as AMapNativeGlOverlayLayer
                val overlayId = argument as String?
                overlayLayer.g(overlayLayer, DispatchTask(14, overlayLayer, overlayId), overlayId, "removeOverlay")
            }

            15 -> {
                (target as AMapNativeGlOverlayLayer).a(argument as Array<String>?)
            }

            16 -> {
                // 10 is THREAD_PRIORITY_BACKGROUND. It applies to the current thread and stays
                // after the runnable returns.
                android.os.Process.setThreadPriority(10)
                (argument as Runnable).run()
            }

            18 -> {
                val viewHolder = argument as SearchHistorySectionAdapter.SearchHistorySectionViewHolder
                val historyAdapter =
                    viewHolder.binding.recyclerView
                val layoutManager = historyAdapter.layoutManager
                val flexBoxMaxLinesLayout =
                    if (layoutManager is FlexBoxMaxLinesLayout) layoutManager else null
                if (flexBoxMaxLinesLayout != null) {
                    // With the collapsed limit of 2 lines, the toggle shows only when some items
                    // are hidden. For example, 10 items with 6 visible shows it.
                    if (flexBoxMaxLinesLayout.maxVisibleLines == 2) {
                        val historyData = target as List<String?>
                        val i = historyData.size
                        val j = flexBoxMaxLinesLayout.visibleItemCount
                        com.bumptech.glide.f.J(
                            viewHolder.binding.btnToggle,
                            j < i
                        )
                        viewHolder.binding.btnToggle.isSelected = false
                    } else if (flexBoxMaxLinesLayout.flexLinesInternal.size <= 2) {
                        flexBoxMaxLinesLayout.setMaxLine(2)
                        com.bumptech.glide.f.J(
                            viewHolder.binding.btnToggle,
                            false
                        )
                        viewHolder.binding.btnToggle.isSelected = false
                    } else {
                        com.bumptech.glide.f.J(
                            viewHolder.binding.btnToggle,
                            true
                        )
                        viewHolder.binding.btnToggle.isSelected = true
                    }
                }
            }

            19 -> {
                (target as ModalDialog).e.text = argument as CharSequence?
            }

            20 -> {
                val localRewardActivity =
                    argument as LocalRewardActivity
                val imageView = localRewardActivity.bottomImageView
                // Glide.with(imageView) ties the load to the lifecycle of that view.
                val imageUrl = target as String?
                Glide.with(imageView).load(
                    imageUrl
                ).into(
                    localRewardActivity.bottomImageView
                )
            }

            21 -> {
                (target as KsFullVideoHolder).show(argument as Activity?)
            }

            22 -> {
                (target as KsInterstitialHolder).show(argument as Activity?)
            }

            23 -> {
                (target as KsRewardVideoHolder).show(argument as Activity?)
            }

            24 -> {
                val ksBannerHolder =
                    target as KsBannerHolder
                val fl =
                    argument as ViewGroup?
                val ksSplashScreenAd =
                    ksBannerHolder.splashAd
                if (ksSplashScreenAd != null && fl != null) {
                    val splashView = ksSplashScreenAd.getView(
                        fl.context,
                        SplashAdListener(ksBannerHolder)
                    )
                    if (splashView != null) {
                        // A view may have only one parent, so it is detached from any earlier
                        // container before being added here.
                        val parent = splashView.parent
                        if (parent is ViewGroup) {
                            parent.removeView(splashView)
                        }
                        // -1 is MATCH_PARENT for both width and height.
                        splashView.layoutParams = ViewGroup.LayoutParams(-1, -1)
                        fl.removeAllViews()
                        fl.addView(splashView)
                    }
                }
            }

            25 -> {
                (target as CallbackHandler).handle(argument)
            }

            26 -> {
                val qmuiPullLayout = target as QMUIPullLayout?
                val z = QMUIPullLayout.k
                // this action always ends in a NullPointerException
                throw NullPointerException()
            }

            27 -> {
                val eventTarget = argument as EventTarget
                val uptimeMillis = SystemClock.uptimeMillis()
                val uptimeMillis1 = SystemClock.uptimeMillis()
                // Only a key-down event is sent, with no matching up. Both its down and event
                // times are the current uptime, and device id -1 marks a virtual keyboard.
                eventTarget.dispatchKeyEvent(
                    KeyEvent(uptimeMillis, uptimeMillis1, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_F1, 0, 0, -1, 0)
                )
            }

            28 -> {
                (target as EventBus).handleSlot(argument as SplashAdSlot?)
            }

            else -> {
                (argument as EventBus).handleEvent(target as EventHandler?)
            }
        }
    }
}
