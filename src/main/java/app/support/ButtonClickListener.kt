package app.support

import adutil.AdLogger
import ad.manager.AdSdkInitializer
import ad.manager.Ad
import com.mivovex.android.rocketbrowser.dialog.DarkModeBottomSheet
import com.mivovex.android.rocketbrowser.dialog.FileItemDetailBottomSheet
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
import splash.AdLoadedEvent
import android.view.View
import java.lang.ref.WeakReference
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
    fun onAdLoaded(ad: Ad) {
        when (kind) {
            26 -> {
                val host = this.target as HotSplashAdLauncherActivity
                // The host holds the ad only weakly, so it does not keep the ad alive.
                host.adRef = WeakReference(ad)
                val manager: SplashAdManager = AdSdkInitializer.getSplashManager()
                manager.events.post(AdLoadedEvent(ad))
                AdLogger.log("CJAdSdk.AdLoad.Splash", "hot splash ad onAdLoaded")
            }
            else -> {
                AdLogger.log("CJAdSdk.AdLoad.Splash", "splash ad loaded ")
                val host = this.target as SplashAdLauncherActivity
                host.adRef = WeakReference(ad)
                val manager: SplashAdManager = AdSdkInitializer.getSplashManager()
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
            8->{
                val text = this.target as UaBottomSheet
                text.dismiss()
            }
            10->{
                (this.target as HotSearchFragment).mOnMoreClick()
            }
            11->{
                (this.target as HotSearchV2Fragment).mOnMoreClick()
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
            // These kinds are forwarded to the View overload, which must handle every kind listed
            // here.
            3, 4, 5, 6, 8, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 23, 24 -> invoke(p1 as View)
            26, 27 -> onAdLoaded(p1 as Ad)
        }
        // Every branch returns Unit, so callers get no result.
        return Unit
    }
}
