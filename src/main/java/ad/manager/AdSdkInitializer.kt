/*
 * Sets up the mediated ad SDK and Umeng analytics once per process. It then either sends a launch
 * conversion event or, on an IO coroutine, builds a device-info request that may carry an oaid.
 * State is shared in this object: isSdkReady reads sdkState and initWaitSuspend collects it,
 * initialized blocks repeat calls, and appContext and _adConfig are lateinit fields set from
 * outside through the context and config properties. config must be assigned before init, because
 * init reads _adConfig directly and through requireAdConfig.
 */
package ad.manager

import adconfig.AdConfig
import adutil.AdLogger
import android.content.Context
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.adhelper.AdSdkHelper
import app.report.DeviceInfoDefault
import app.report.DeviceInfoReport
import app.report.DeviceInfoWithOaidReport
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.mediation.init.MediationConfig
import com.bytedance.sdk.openadsdk.mediation.init.MediationConfigUserInfoForSegment
import com.csxx.cbrowser.R
import com.hncj.android.ad.core.OaidHelper
import com.hncj.android.ad.core.splash.SplashAdManager
import com.hncj.android.ad.repository.localcache.AdConfigCache
import com.hncj.android.ad.repository.localcache.AdLocalCache
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

internal object AdSdkInitializer {
    /**
     * Reading context or config before it is assigned throws UninitializedPropertyAccessException;
     * requireAdConfig and getChannelCode check _adConfig first instead.
     */
    private lateinit var appContext: Context
    private lateinit var _adConfig: AdConfig
    var context: Context
        get() = appContext
        set(value) { appContext = value }
    var config: AdConfig
        get() = _adConfig
        set(value) { _adConfig = value }
    /**
     * It is set before any work, so a call made while init is running returns early. The blacklist
     * path resets it, but there sdkState is InitStateDone and isBlack holds, so isSdkReady returns
     * true and a repeat call still stops at the first guard.
     */
    private var initialized: Boolean = false
    val sdkState = MutableStateFlow<Any>(InitStateIdle)
    /**
     * Generated on first access, inside init's mediation config, and reused for the rest of the
     * process.
     */
    private val publisherDid: String by lazy { PublisherDidGenerator.generate() }
    @get:JvmName("scopeValue")
    val scope: LifecycleCoroutineScope by lazy { ProcessLifecycleOwner.get().lifecycleScope }
    @get:JvmName("splashManagerValue")
    private val splashManager: SplashAdManager by lazy { AdDependencyFactory.createSplashManager() }
    val splashAdManager: SplashAdManager
        get() = splashManager
    /**
     * The cast throws ClassCastException on first access if the factory returns another type.
     */
    val lifecycleCallbacks by lazy { app.browser.handlers.lifecycleCallbacksFactory() as BusinessIdLifecycleCallbacks }
    private val localCache by lazy { AdConfigCache }
    @get:JvmName("adManagerValue")
    private val adManager: AdManager by lazy { AdDependencyFactory.createAdManager() }

    fun init(context: Context, config: AdConfig) {
        if (isSdkReady()) return
        if (initialized) return
        initialized = true
        AdLocalCache.safelyGetAndroidId()
        // Blacklisted devices skip the ad SDK but set sdkState to InitStateDone, so isSdkReady
        // reports true for them.
        if (isBlack()) {
            AdLogger.log("CJAdSdk.Init", "黑名单命中，gromore不初始化")
            sdkState.value = InitStateDone
            initialized = false
        } else {
            AdLogger.log("CJAdSdk.Init", "preInitGroMore.")
            val userInfo = MediationConfigUserInfoForSegment()
            userInfo.setUserId("")
            userInfo.setChannel(config.analytics.channelCode())
            val ttAdConfig = TTAdConfig.Builder()
                .appId(config.appId.value)
                .appName(context.resources.getString(R.string.app_name))
                .debug(false)
                .useMediation(true)
                .directDownloadNetworkType(2, 3, 5, 4, 1, 6)
                .titleBarTheme(1)
                .customController(PrivacyController(config))
                .allowShowNotify(true)
                .setMediationConfig(
                    MediationConfig.Builder()
                        .setMediationConfigUserInfoForSegment(userInfo)
                        .setOpenAdnTest(false)
                        .setPublisherDid(publisherDid)
                        .setHttps(true)
                        .build()
                )
                .build()
            TTAdSdk.init(context, ttAdConfig)
            AdLogger.log("CJAdSdk.Init", "start init sdk with config $config .")
            // This path never sets sdkState to InitStateDone, so start is skipped only if the
            // state was already done and TTAdSdk reports ready right after init.
            if (!isSdkReady()) {
                AdLogger.log("CJAdSdk.Init", "startInitGroMore.")
                TTAdSdk.start(StartCallback())
            }
        }
        // Umeng is set up at most once, guarded by its own isInit flag. It reads the stored
        // config, not the config parameter.
        if (!UMConfigure.isInit) {
            AdLogger.log("CJAdSdk.Init", "init umeng sdk.")
            // requireAdConfig throws IllegalAccessException if _adConfig was never set; App sets it
            // through config.
            UMConfigure.init(
                context,
                requireAdConfig().umengKey,
                requireAdConfig().analytics.channelCode(),
                1,
                ""
            )
            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO)
            AdLogger.log("CJAdSdk.Init", "umeng sdk init success.")
        }
        // Channel 004 with a non-blacklisted config sends the launch event on the calling thread
        // and skips prepareInit. Every other case runs prepareInit on Dispatchers.IO in the
        // process scope.
        if (_adConfig.analytics.channelCode() == "004" && !config.isBlack()) {
            AdLogger.log("CJAdSdk.Init", "开始发送BDConvertLaunch事件")
            BdConvertReporter.sendLaunch(context)
            AdLogger.log("CJAdSdk.Init", "发送BDConvertLaunch事件完成。")
        } else {
            scope.launch(Dispatchers.IO) {
                prepareInit(context, config)
            }
        }
    }

    /**
     * Callers get this exception instead of Kotlin's UninitializedPropertyAccessException from a
     * direct read.
     */
    fun requireAdConfig(): AdConfig {
        if (!::_adConfig.isInitialized) {
            throw IllegalAccessException("you can not access adConfig before init")
        }
        return _adConfig
    }

    /**
     * Every return is an AdSdkHelper request flow. Only channel 004 with a non-blacklisted config
     * adds the oaid, which is an empty string when neither source gives one.
     */
    internal suspend fun prepareInit(context: Context, config: AdConfig): Flow<Any> {
        if (_adConfig.analytics.channelCode() != "004") {
            return AdSdkHelper.requestFlow(DeviceInfoReport(RepositoryProvider.get()), DeviceInfoDefault())
        }

        val startTime = config.adInitStart
        val endTime = config.adInitEnd
        val currentTime = System.currentTimeMillis()
        // A zero bound, or a time outside the inclusive window, fetches the Android ID. With start
        // 1000 and end 2000, now 1500 skips the fetch and now 2500 fetches it.
        if ((startTime == 0L || endTime == 0L || (currentTime < startTime || currentTime > endTime))) {
            AdLogger.log("CJAdSdk.Init", "004渠道[adInitTime]不在合规配置时间内，开始获取AndroidId")
            AdLocalCache.safelyGetAndroidId()
        }

        if (config.isBlack()) {
            return AdSdkHelper.requestFlow(DeviceInfoReport(RepositoryProvider.get()), DeviceInfoDefault())
        }
        AdLogger.log("CJAdSdk.Init", "004渠道[oaidTime]不在合规配置时间内，开始获取oaid")
        // get oaid
        var oaid = loadOaidFromUm(context)
        if (oaid == null) {
            oaid = loadOaidFromSdk(context, config.oaidCert)
        }
        val resolvedOaid = oaid ?: ""
        if (resolvedOaid.isNotEmpty()) {
            // The save runs in its own coroutine, so onOaidReady fires without waiting for it to
            // finish.
            CoroutineStateLauncher.getScope().launch {
                CoroutineStateLauncher.saveOaid(resolvedOaid)
            }
            CoroutineStateLauncher.onOaidReady()
        }
        return AdSdkHelper.requestFlow(
            DeviceInfoWithOaidReport(RepositoryProvider.get(), resolvedOaid),
            DeviceInfoDefault()
        )
    }


    /**
     * Suspends until the continuation is resumed: at once with a cached oaid, or else only when
     * OaidCallback resumes it. Resuming it a second time throws IllegalStateException.
     */
    private suspend fun loadOaidFromSdk(context: Context, cert: String): String? = suspendCoroutine<String?> { continuation ->
        AdLogger.log("CJAdSdk.Init", "start to load oaid from SDK.")
        val startTime = System.currentTimeMillis()

        if (AdLocalCache.getOaid().isEmpty()) {
            val callback = OaidCallback(startTime, continuation)
            OaidHelper(callback).getDeviceIds(context, cert)
        } else {
            AdLogger.log(
                "CJAdSdk.Init",
                "local oaid exist , value : ${AdLocalCache.getOaid()}, cost ${System.currentTimeMillis() - startTime}"
            )
            continuation.resume(AdLocalCache.getOaid())
        }
    }

    private suspend fun loadOaidFromUm(context: Context): String? = suspendCoroutine<String?> { continuation ->
        AdLogger.log("CJAdSdk.Init", "start to load oaid from UM.")
        val startTime = System.currentTimeMillis()
        if (AdLocalCache.getOaid().isEmpty()) {
            val callback = OaidCallback(startTime, continuation)
            UMConfigure.getOaid(context, callback)
        } else {
            AdLogger.log(
                "CJAdSdk.Init",
                "local oaid exist , value : ${AdLocalCache.getOaid()}, cost ${System.currentTimeMillis() - startTime}"
            )
            continuation.resume(AdLocalCache.getOaid())
        }
    }

    /**
     * Returns the literal "001" instead of throwing when config was never assigned.
     */
    fun getChannelCode(): String {
        return if (::_adConfig.isInitialized) _adConfig.analytics.channelCode() else "001"
    }

    fun isBlack(): Boolean {
        return AdConfigCache.isBlack()
    }

    /**
     * Both parts must hold: even with sdkState at InitStateDone, a non-blacklisted device whose
     * TTAdSdk is not ready gives false.
     */
    fun isSdkReady(): Boolean {
        return sdkState.value == InitStateDone && (isBlack() || TTAdSdk.isSdkReady())
    }

    fun getAppContext(): Context {
        return appContext
    }


    fun getAdManager(): AdManager {
        return adManager
    }

    fun getSplashManager(): SplashAdManager {
        return splashManager
    }

    fun getScope(): LifecycleCoroutineScope {
        return scope
    }

}
