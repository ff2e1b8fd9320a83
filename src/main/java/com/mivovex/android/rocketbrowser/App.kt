/*
 * Sets up the application process. onCreate starts Koin with three property files and three
 * modules, installs the crash handler and activity tracker, then prepares the ad SDK, analytics,
 * MMKV, BDConvert, network monitoring and skins, launching longer work as coroutines on
 * mainModule.scope and AdSdkInitializer.scope. AdSdkInitializer.context and config are assigned
 * before UMConfigure.preInit and the ad coroutines read them. The end of onCreate gathers keywords
 * from the config items, builds an Aho-Corasick automaton over them and publishes it with the
 * config in ConfigHolder. onConfigurationChanged switches between the two registered skins when
 * the system day/night mode changes.
 */
package com.mivovex.android.rocketbrowser

import a.a.b.a.d.g
import adconfig.AdConfig
import ad.manager.AdSdkInitializer
import ad.manager.InitWaitSuspend
import ad.manager.LoadAdLoopConfigSuspend
import ad.manager.PrivacyInitTask
import adutil.AdLogger
import adutil.NetworkUtils
import android.app.Application
import android.content.Context
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Looper
import android.util.Log
import com.csxx.cbrowser.R
import com.hncj.android.ad.core.splash.SplashAdManager
import com.hncj.android.ad.repository.localcache.AdLocalCache
import com.hncj.android.sysinfo.CpuDataNativeProvider
import com.tencent.mmkv.MMKV
import com.umeng.commonsdk.UMConfigure
import config.ConfigItem
import convert.BDConvertConfig
import core.AppComponent
import density.DensityUtils
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import logging.AppLog
import node.TrieNode
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidFileProperties
import org.koin.core.component.KoinComponent
import org.koin.core.context.startKoin
import shared.ConfigBuilder
import shared.ConfigHolder
import shared.DefaultHandler
import app.startup.ClearCacheTask
import startup.DefaultConfigSource
import app.startup.InitAppTask
import app.startup.LoadCacheTask
import app.startup.RepositoryLocator
import app.startup.ThemeInitializer
import theme.ThemeUtils
import timber.log.Timber
import tracker.ActivityTracker
import trie.TrieBuilder
import java.util.Collections
import java.util.TreeSet
import java.util.concurrent.LinkedBlockingDeque

class App : Application(), AppComponent, KoinComponent {
    /**
     * Created on first access, which is the crash-handler line in onCreate, after Koin has
     * started.
     */
    private val mainModule: RepositoryLocator by lazy {
        RepositoryLocator()
    }
    private val adModule: AdSdkInitializer by lazy {
        AdSdkInitializer
    }

    private val splashModule: SplashAdManager by lazy {
        adModule.splashAdManager
    }

    override fun onCreate() {
        super.onCreate()
        startKoin {
            androidContext(this@App)
            androidFileProperties("ad.properties")
            androidFileProperties("host.properties")
            androidFileProperties("app_config.properties")
            modules(com.mivovex.android.rocketbrowser.mainModule, runtimeModule, initMainInjection)
        }

        // Installed right after Koin, so a crash in any later startup step reaches
        // mainModule.crashHandler.
        Thread.setDefaultUncaughtExceptionHandler(mainModule.crashHandler)
        // The null check registers the tracker only once, keeping ActivityTracker.instance and the
        // registered lifecycle callback the same object.
        if (ActivityTracker.instance == null) {
            val tracker = ActivityTracker()
            ActivityTracker.instance = tracker
            registerActivityLifecycleCallbacks(tracker)
        }
        mainModule.scope.launch(block = ClearCacheTask(mainModule))
        val serviceLocator = mainModule.api
        // The last argument is true only when the analytics channel code equals "005".
        val adConfig = AdConfig(
            serviceLocator.settingsRepository,
            serviceLocator.cacheRepository,
            serviceLocator.analytics,
            serviceLocator.userRepository,
            serviceLocator.networkRepository,
            serviceLocator.umengKey,
            serviceLocator.analytics.channelCode() == "005",
        )
        // context and config must be on AdSdkInitializer before UMConfigure.preInit reads config
        // and before the ad coroutines below start.
        AdSdkInitializer.context = applicationContext
        // loadLibrary throws UnsatisfiedLinkError if a library is absent, which would abort
        // onCreate at this point.
        System.loadLibrary("msaoaidsec")
        System.loadLibrary("cpuinfo-libs")
        CpuDataNativeProvider.initLibrary()
        Timber.plant(AdLogger.tree)
        AdLogger.log("CJAdSdk.Init", "AdSdk init start.")
        AdSdkInitializer.config = adConfig
        UMConfigure.preInit(
            applicationContext,
            AdSdkInitializer.config.umengKey,
            AdSdkInitializer.config.analytics.channelCode()
        )
        AdLogger.log("CJAdSdk.Init", "init MMKV.")
        MMKV.initialize(this)
        AdLogger.log("CJAdSdk.Init", "\u9884\u521d\u59cb\u5316 BDConvert \u5f00\u59cb")
        // BDConvert gets autoInit and logging turned off and default handlers, and is handed to
        // DensityUtils before its one-time init check.
        val convertConfig = BDConvertConfig()
        convertConfig.autoInit = false
        convertConfig.logEnabled = false
        convertConfig.handler = DefaultHandler()
        convertConfig.fallbackHandler = DefaultHandler()
        DensityUtils.convertConfig = convertConfig
        // An initTime of -1 marks BDConvert as not yet initialized; setup only goes ahead on the
        // main thread, and on any other thread it is skipped, with an error logged only when
        // logging is enabled.
        if (DensityUtils.initTime == -1L) {
            if (Looper.getMainLooper().thread != Thread.currentThread()) {
                if (DensityUtils.convertConfig.logEnabled) {
                    Log.e(
                        "Convert:BDConvert",
                        "\u521d\u59cb\u5316\u5931\u8d25, BDConvert \u5728\u4f7f\u7528application\u521d\u59cb\u5316\u65f6,\u5fc5\u987b\u5728\u4e3b\u7ebf\u7a0b\u4e2d\u8c03\u7528\n\u82e5\u8981\u5728\u5b50\u7ebf\u7a0b\u4e2d\u521d\u59cb\u5316,\u8bf7\u5728\u4f7f\u7528Activity\u4f5c\u4e3a\u53c2\u6570\u7684\u65b9\u6cd5\u91cd\u8f7d",
                        null
                    )
                }
            } else {
                val convertContext = applicationContext
                if (DensityUtils.convertConfig.logEnabled) {
                    Log.d("Convert:BDConvert", "BDConvert init")
                }
                // Setting initTime means a later pass through this block skips setup.
                DensityUtils.initTime = System.currentTimeMillis()
                // autoInit was set false above, so initConvert is not called here.
                if (DensityUtils.convertConfig.autoInit) {
                    DensityUtils.initConvert(convertContext)
                }
                val convertTracker = g.e
                registerActivityLifecycleCallbacks(g.d)
                convertTracker.a(60000L)
            }
        }
        AdLogger.log("CJAdSdk.Init", "\u9884\u521d\u59cb\u5316 BDConvert \u5b8c\u6210\u3002")
        AdLocalCache.init()
        AdLogger.log("CJAdSdk.Init", "init NetworkUtils.")
        // The callback covers networks with internet capability on cellular or Wi-Fi transport,
        // and NetworkUtils receives their changes as the NetworkCallback.
        val connectivityManager =
            applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        connectivityManager.registerNetworkCallback(
            NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                .build(),
            NetworkUtils
        )
        // These launches on AdSdkInitializer.scope do not block onCreate, and nothing here waits
        // for them to finish.
        AdSdkInitializer.scope.launch(block = InitWaitSuspend())
        AdSdkInitializer.scope.launch(block = PrivacyInitTask(this, adConfig))
        // Activity callbacks are registered here, so the splash manager and SDK callbacks see only
        // activities created after this point.
        registerActivityLifecycleCallbacks(AdSdkInitializer.splashAdManager)
        registerActivityLifecycleCallbacks(AdSdkInitializer.lifecycleCallbacks)
        AdSdkInitializer.scope.launch(block = LoadAdLoopConfigSuspend())

        // Like ClearCacheTask, LoadCacheTask and ThemeInitializer run on mainModule.scope without
        // onCreate waiting for them.
        mainModule.scope.launch(block = LoadCacheTask(mainModule))

        // Skin id 1 maps to AppSkinDefault and id 2 to AppSkinDark; onConfigurationChanged
        // switches between these same ids.
        val themeUtils = ThemeUtils.getInstance(applicationContext)
        themeUtils.addSkin(1, R.style.AppSkinDefault)
        themeUtils.addSkin(2, R.style.AppSkinDark)
        mainModule.scope.launch(block = ThemeInitializer(mainModule, this))
        // Code that runs earlier in onCreate cannot read util.AppContext yet.
        util.AppContext.set(this)

        // Adds DefaultConfigSource to the builder's item list, creating the list if it is absent
        // and skipping the add if an equal item is already there.
        val configBuilder = ConfigBuilder()
        val configSource = DefaultConfigSource()
        val items = configBuilder.items
        if (items == null) {
            val list = ArrayList<ConfigItem>()
            configBuilder.items = list
            list.add(configSource)
        } else if (!items.contains(configSource)) {
            items.add(configSource)
        }
        val builtItems = configBuilder.items
        // Nothing is published unless the builder has both items and a config; otherwise
        // ConfigHolder keeps whatever it held before.
        if (builtItems != null && configBuilder.config != null) {
            ConfigHolder.items = Collections.unmodifiableList(builtItems)
            // TreeSet sorts and de-duplicates keywords across items, so a keyword listed by two
            // items gets a single trie path.
            val keywords = TreeSet<String>()
            val trieBuilder = TrieBuilder(null)
            var trie: TrieBuilder? = null
            for (item in builtItems) {
                if (item != null && item.keywords() != null) {
                    keywords.addAll(item.keywords()!!)
                }
            }
            // With no keywords, trie stays null and ConfigHolder.trie is set to null.
            if (keywords.size > 0) {
                // 构建关键词字典树及失败指针
                for (keyword in keywords) {
                    val currentTrie = trieBuilder.root as TrieBuilder
                    // Empty keywords are skipped, so the root never gets an emit.
                    if (keyword.isNotEmpty()) {
                        var state = currentTrie.root as TrieNode
                        // Walks or creates one node per character, each child one deeper than its
                        // parent, and the last node stores the whole keyword in emits; for she
                        // this yields nodes at depths 1, 2 and 3.
                        for (character in keyword.toCharArray()) {
                            var next = state.nextState(character, true)
                            if (next == null) {
                                next = TrieNode(state.depth + 1)
                                state.success[character] = next
                            }
                            state = next
                        }
                        if (state.emits == null) {
                            state.emits = TreeSet()
                        }
                        state.emits!!.add(keyword)
                    }
                }
                val currentTrie = trieBuilder.root as TrieBuilder
                val rootState = currentTrie.root as TrieNode
                val queue = LinkedBlockingDeque<TrieNode>()
                // This breadth-first pass sets failure links: depth-one nodes fail to the root,
                // and each deeper node is handled after its parent, so the parent's link already
                // exists.
                for (depthOneState in rootState.success.values) {
                    depthOneState.failure = rootState
                    queue.add(depthOneState)
                }
                while (!queue.isEmpty()) {
                    val currentState = queue.remove()
                    for (transition in currentState.success.keys) {
                        val targetState = currentState.nextState(transition, false)!!
                        queue.add(targetState)
                        // Follows the parent's failure chain until a node has a transition on the
                        // same character, which gives the longest proper suffix present in the
                        // trie; with keywords he and she, node sh fails to h, h has an e
                        // transition, so she fails to he.
                        var traceFailureState = currentState.failure!!
                        while (traceFailureState.nextState(transition, false) == null) {
                            traceFailureState = traceFailureState.failure!!
                        }
                        val newFailureState = traceFailureState.nextState(transition, false)!!
                        targetState.failure = newFailureState
                        // The node inherits its failure node's emits, so reaching she also reports
                        // he.
                        val inheritedEmits: Collection<String> =
                            newFailureState.emits ?: Collections.emptyList()
                        for (emit in inheritedEmits) {
                            if (targetState.emits == null) {
                                targetState.emits = TreeSet()
                            }
                            targetState.emits!!.add(emit)
                        }
                    }
                }
                trie = trieBuilder.root as TrieBuilder
            }
            ConfigHolder.trie = trie
            ConfigHolder.config = configBuilder.config
        }

        MMKV.initialize(this)

    }

    /**
     * 跟随系统日间/夜间模式切换皮肤
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // runBlocking waits on the calling thread for InitAppTask, and skins follow the system
        // mode only when it returns 2.
        val supportSkin = runBlocking<Int?>(
            block = InitAppTask(this),
        )
        if (supportSkin != null && supportSkin == 2) {
            // Masking keeps only the night bits: NIGHT_NO selects skin 1, NIGHT_YES selects skin
            // 2, and an undefined mode leaves the skin unchanged.
            when (newConfig.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
                Configuration.UI_MODE_NIGHT_NO -> {
                    util.SkinUtils.changeSkin(1, applicationContext)
                    // 日间模式
                    AppLog.log("Skin", "uiMode change to NoNightMode")
                }

                Configuration.UI_MODE_NIGHT_YES -> {
                    util.SkinUtils.changeSkin(2, applicationContext)
                    // 夜间模式
                    AppLog.log("Skin", "uiMode change to NightMode")
                }

                else -> {

                }
            }
        }
    }
}
