package app.support

import ad.manager.AdLogger
import ad.manager.Ad
import app.ipc.AdSdk
import com.mivovex.android.rocketbrowser.App
import com.mivovex.android.rocketbrowser.dialog.DarkModeBottomSheet
import com.mivovex.android.rocketbrowser.dialog.FileItemDetailBottomSheet
import com.mivovex.android.rocketbrowser.dialog.LinkShortCutBottomSheet
import com.mivovex.android.rocketbrowser.dialog.PrivacyBottomSheet
import com.mivovex.android.rocketbrowser.dialog.UaBottomSheet
import com.mivovex.android.rocketbrowser.ui.browser.HotSearchFragment
import com.mivovex.android.rocketbrowser.ui.browser.HotSearchV2Fragment
import com.mivovex.android.rocketbrowser.ui.explorer.ImagePreviewActivity
import com.mivovex.android.rocketbrowser.ui.explorer.adapter.ExplorerItemDirectoryViewHolder
import com.mivovex.android.rocketbrowser.ui.explorer.adapter.ExplorerItemFileViewHolder
import com.mivovex.android.rocketbrowser.ui.explorer.adapter.ExplorerItemImageViewHolder
import com.mivovex.android.rocketbrowser.ui.explorer.adapter.ExplorerItemVideoViewHolder
import com.mivovex.android.rocketbrowser.ui.explorer.list.app.ApplicationFilesActivity
import com.mivovex.android.rocketbrowser.ui.explorer.list.doc.DocumentFilesActivity
import com.mivovex.android.rocketbrowser.ui.explorer.list.media.MediaFileActivity
import com.mivovex.android.rocketbrowser.ui.explorer.list.single.SingleTypeFilesActivity
import com.mivovex.android.rocketbrowser.ui.shortcut.AddCustomActivity
import com.mivovex.android.rocketbrowser.ui.shortcut.LinkShortCutFragment
import com.mivovex.android.rocketbrowser.databinding.ActivityWebSettingBinding
import com.hncj.android.ad.core.splash.HotSplashAdLauncherActivity
import com.hncj.android.ad.core.splash.SplashAdLauncherActivity
import com.hncj.android.ad.core.splash.SplashAdManager
import com.hncj.android.ad.repository.model.FeedBean
import com.hncj.android.ad.repository.model.InsertBean
import context.ContextDeclaration
import di.ContainerApplication
import extras.ExtraModules
import injection.DefinitionModule
import logging.LogLevel
import modules.PrimaryModules
import modules.SecondaryModules
import platform.PlatformLogger
import splash.AdLoadedEvent
import style.ButtonStyle
import util.loadProperties
import util.toColorIntOrNull
import android.view.View
import java.io.IOException
import java.lang.ref.WeakReference
import kotlin.jvm.internal.Intrinsics
import kotlin.jvm.internal.Lambda

/**
 * kind picks both the type target is cast to and the branch taken. A target that does not match
 * its kind throws ClassCastException.
 */
class ButtonClickListener (target:Any?, val kind : Int) : Lambda<Any>(1), (Any?) -> Any
{
    val target: Any?
    init  {
        this.target = target
    }
    /**
     * Apply custom style to banner ad view
     */
    fun applyCustomStyle(a: ButtonStyle) {
        when (kind) {
            28 -> {
                val feedBean = this.target as FeedBean
                // A colour that cannot be parsed leaves that style field as it was.
                feedBean.getButtonColor().toColorIntOrNull()
                    ?.let {
                        a.buttonColor = it
                    }
                feedBean.getButtonBorderColor().toColorIntOrNull()
                    ?.let {
                        a.borderColor = it
                    }
            }
            else -> {
                val insertBean = this.target as InsertBean
                insertBean.getButtonColor().toColorIntOrNull()
                    ?.let {
                        a.buttonColor = it
                    }
                insertBean.getButtonBorderColor().toColorIntOrNull()
                    ?.let {
                        a.borderColor = it
                    }
            }
        }
    }
    fun onAdLoaded(ad: Ad) {
        when (kind) {
            26 -> {
                val host = this.target as HotSplashAdLauncherActivity
                // The host holds the ad only weakly, so it does not keep the ad alive.
                host.adRef = WeakReference(ad)
                val manager: SplashAdManager = AdSdk.splashManager()
                manager.events.post(AdLoadedEvent(ad))
                AdLogger.log("CJAdSdk.AdLoad.Splash", "hot splash ad onAdLoaded")
            }
            else -> {
                AdLogger.log("CJAdSdk.AdLoad.Splash", "splash ad loaded ")
                val host = this.target as SplashAdLauncherActivity
                host.adRef = WeakReference(ad)
                val manager: SplashAdManager = AdSdk.splashManager()
                manager.events.post(AdLoadedEvent(ad))
            }
        }
    }
    fun invoke(view: View) {
        when(kind) {
            3->{
                val text = this.target as DarkModeBottomSheet
                text.dismiss()
            }
            4->{
                val text = this.target as FileItemDetailBottomSheet
                text.dismiss()
            }
            5->{
                val text = this.target as LinkShortCutBottomSheet
                text.dismiss()
            }
            6->{
                val text = this.target as PrivacyBottomSheet
                text.dismiss()
            }
            8->{
                val text = this.target as UaBottomSheet
                text.dismiss()
            }
            10->{
                this.target as HotSearchFragment
                Intrinsics.throwUninitializedPropertyAccessException("mOnMoreClick")
            }
            11->{
                this.target as HotSearchV2Fragment
                Intrinsics.throwUninitializedPropertyAccessException("mOnMoreClick")
            }
            12->{
                val text = this.target as ImagePreviewActivity
                text.finish()
            }
            13->{
                val text =  (target as ExplorerItemDirectoryViewHolder).binding
                text.checkBox.toggle()
            }
            14->{
                val text = (target as ExplorerItemFileViewHolder).binding
                text.checkBox.toggle()
            }
            15->{
                val text = (target as ExplorerItemImageViewHolder).binding
                text.checkBox.toggle()
            }
            16->{
                val text = (target as ExplorerItemVideoViewHolder).binding
                text.checkBox.toggle()
            }
            17->{
                val text = (target as ApplicationFilesActivity)
                text.finish()
            }
            18->{
                val text = (target as DocumentFilesActivity)
                text.finish()
            }
            19->{
                val text = (target as MediaFileActivity)
                text.finish()
            }
            20->{
                val text = (target as SingleTypeFilesActivity)
                text.finish()
            }
            23->{
                val text = (target as ActivityWebSettingBinding).toggleSwitch
                text.toggle()
            }
            24->{
                val text = (target as AddCustomActivity)
                text.finish()
            }
            else->{
                val text = (target as LinkShortCutFragment).activity
                text?.finish()
            }
        }
    }
    override fun invoke(p1: Any?): Any{
        when(kind) {
            0 -> {
                // This cast only asserts the argument type; the exception itself is not used, and
                // the cache is just marked as having errors.
                p1 as IOException
                val fVar: FileCache = this.target as FileCache
                fVar.hasErrors = true
            }
            1 -> {
                val application = p1 as ContainerApplication
                val container = application.container
                // The logger is replaced before its first level check, so the INFO checks below
                // use PlatformLogger(0).
                container.logger = PlatformLogger(0)
                val app = this.target as App
                if (container.logger.isAt(LogLevel.INFO)) {
                    container.logger.display(LogLevel.INFO, "[init] declare Android Context")
                }
                val contextModule = DefinitionModule(false)
                ContextDeclaration(app, 0).invoke(contextModule)
                // The Android context module is loaded first, with override allowed, ahead of the
                // property files and the main module list.
                container.loadModules(com.bumptech.glide.d.a0(contextModule), true, false)
                application.loadProperties("ad.properties")
                application.loadProperties("host.properties")
                application.loadProperties("app_config.properties")
                val list = listOf(PrimaryModules.module, ExtraModules.module, SecondaryModules.module)
                val timed = container.logger.isAt(LogLevel.INFO)
                val allowOverride = application.allowOverride
                if (timed) {
                    val nanoTime = System.nanoTime()
                    container.loadModules(list, allowOverride, false)
                    // Nanoseconds divided by 1E06 give milliseconds, so 2,500,000 ns is logged as
                    // 2.5 ms.
                    val doubleValue = (System.nanoTime() - nanoTime) / 1E06
                    val size = (container.registry.definitions as Map<*, *>).size
                    container.logger.log(LogLevel.INFO, "Koin started with $size definitions in $doubleValue ms")
                } else {
                    container.loadModules(list, allowOverride, false)
                }
            }
            // These kinds are forwarded to the View overload, which must handle every kind listed
            // here.
            3, 4, 5, 6, 8, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 23, 24 -> invoke(p1 as View)
            26, 27 -> onAdLoaded(p1 as Ad)
            else->{
                val aVar = p1 as ButtonStyle
                applyCustomStyle(aVar)
            }
        }
        // Every branch returns Unit, so callers get no result.
        return Unit
    }
}
