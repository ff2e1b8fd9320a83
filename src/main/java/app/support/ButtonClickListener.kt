/*
 * Routes one-argument callbacks to actions chosen by `kind`. The function-type invoke takes either
 * a clicked View or a loaded Ad and passes it to invoke(View) or onAdLoaded. Each branch casts
 * target to the type its kind expects, so kind and target must be paired at construction or the
 * cast throws ClassCastException. Clicks dismiss a bottom sheet, finish an activity, call a
 * fragment's mOnMoreClick, or toggle a check box or switch. Ad callbacks store the ad on a splash
 * activity and post it to the splash manager's events.
 */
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
 * Extending Lambda with arity 1 and implementing (Any?) -> Any lets an instance stand wherever a
 * one-argument Kotlin function is expected; kind never changes after construction.
 */
class ButtonClickListener (target:Any?, val kind : Int) : Lambda<Any>(1), (Any?) -> Any
{
    val target: Any?
    init  {
        this.target = target
    }
    // Kind 26 casts target to HotSplashAdLauncherActivity, and every other kind, including 27 from
    // the dispatcher, casts it to SplashAdLauncherActivity. Both paths store the ad before posting
    // AdLoadedEvent, so the host already holds the ad when the event goes out.
    fun onAdLoaded(ad: Ad) {
        when (kind) {
            26 -> {
                val host = this.target as HotSplashAdLauncherActivity
                // Because of the WeakReference, this field alone does not keep the ad reachable.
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
    // Only target is used; the clicked view is ignored.
    fun invoke(view: View) {
        when(kind) {
            3->{
                val sheet = this.target as DarkModeBottomSheet
                sheet.dismiss()
            }
            4->{
                val sheet = this.target as FileItemDetailBottomSheet
                sheet.dismiss()
            }
            8->{
                val sheet = this.target as UaBottomSheet
                sheet.dismiss()
            }
            10->{
                (this.target as HotSearchFragment).mOnMoreClick()
            }
            11->{
                (this.target as HotSearchV2Fragment).mOnMoreClick()
            }
            12->{
                val activity = this.target as ImagePreviewActivity
                activity.finish()
            }
            13->{
                val binding =  (target as ExplorerItemDirectoryViewHolder).binding
                // Kinds 13 to 16 invert the current check box state of an explorer row, so a
                // second click undoes the first.
                binding.checkBox.toggle()
            }
            14->{
                val binding = (target as ExplorerItemFileViewHolder).binding
                binding.checkBox.toggle()
            }
            15->{
                val binding = (target as ExplorerItemImageViewHolder).binding
                binding.checkBox.toggle()
            }
            16->{
                val binding = (target as ExplorerItemVideoViewHolder).binding
                binding.checkBox.toggle()
            }
            17->{
                val activity = (target as ApplicationFilesActivity)
                activity.finish()
            }
            18->{
                val activity = (target as DocumentFilesActivity)
                activity.finish()
            }
            19->{
                val activity = (target as MediaFileActivity)
                activity.finish()
            }
            20->{
                val activity = (target as SingleTypeFilesActivity)
                activity.finish()
            }
            23->{
                val toggleSwitch = (target as ActivityWebSettingBinding).toggleSwitch
                toggleSwitch.toggle()
            }
            24->{
                val activity = (target as AddCustomActivity)
                activity.finish()
            }
            else->{
                // Every kind not matched above lands here, including 5 and 6 from the dispatcher.
                // activity is null when the fragment is detached, and ?. then skips finish.
                val activity = (target as LinkShortCutFragment).activity
                activity?.finish()
            }
        }
    }
    // Kinds in the first list must receive a View and those in the second an Ad. Any other kind
    // does nothing, and every call returns Unit as the function type requires.
    override fun invoke(arg: Any?): Any{
        when(kind) {
            3, 4, 5, 6, 8, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 23, 24 -> invoke(arg as View)
            26, 27 -> onAdLoaded(arg as Ad)
        }
        return Unit
    }
}
