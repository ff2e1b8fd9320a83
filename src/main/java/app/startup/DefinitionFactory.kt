/*
 * Builds one dependency per index. Each companion constant wraps a fixed index, and invoke, called
 * with a scope and a parameter holder, switches on that index to construct the matching object.
 * Most branches call a no-argument constructor, so every call returns a new instance. Indexes 0
 * and 5 pull a Context from the scope, and index 5 also reads a string value. Indexes 14, 15, 16
 * and 18 take constructor arguments from the supplied parameters and throw when one is absent. The
 * companion constants are the only factories created here, so callers share them.
 */
package app.startup

import account.RegisterApi
import android.content.Context
import channelinfo.ChannelInfo
import com.mivovex.android.rocketbrowser.ui.InterstitialAdViewModel
import com.mivovex.android.rocketbrowser.ui.LauncherViewModel
import com.mivovex.android.rocketbrowser.ui.StubViewModel
import com.mivovex.android.rocketbrowser.ui.browser.viewmodel.BrowserTabViewModel
import com.mivovex.android.rocketbrowser.ui.browser.viewmodel.BrowserViewModel
import com.mivovex.android.rocketbrowser.ui.browser.viewmodel.ShortCutEntryViewModel
import com.mivovex.android.rocketbrowser.ui.city.viewmodel.SearchCityViewModel
import com.mivovex.android.rocketbrowser.ui.explorer.EditModeViewModel
import com.mivovex.android.rocketbrowser.ui.explorer.StorageExplorerViewModel
import com.mivovex.android.rocketbrowser.ui.explorer.home.viewmodel.FileStatisticsViewModel
import com.mivovex.android.rocketbrowser.ui.explorer.home.viewmodel.RecentFileViewModel
import com.mivovex.android.rocketbrowser.ui.explorer.list.app.ApplicationFilesViewModel
import com.mivovex.android.rocketbrowser.ui.explorer.list.doc.DocumentFilesViewModel
import com.mivovex.android.rocketbrowser.ui.explorer.list.media.MediaDirectoryViewModel
import com.mivovex.android.rocketbrowser.ui.explorer.list.media.MediaFileViewModel
import com.mivovex.android.rocketbrowser.ui.explorer.list.single.SingleTypeFileViewModel
import com.mivovex.android.rocketbrowser.ui.favorites.vm.FavoritesViewModel
import com.mivovex.android.rocketbrowser.ui.register.RegisterViewModel
import com.mivovex.android.rocketbrowser.ui.search.CustomSearchEngineViewModel
import com.mivovex.android.rocketbrowser.ui.search.SearchViewModel
import com.mivovex.android.rocketbrowser.ui.setting.BrowserSettingViewModel
import com.mivovex.android.rocketbrowser.ui.shortcut.viewmodel.ShortCutViewModel
import com.mivovex.android.rocketbrowser.ui.user.UserInfoViewModel
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import app.common.CrashReportHandler
import kotlin.jvm.internal.Lambda
import logging.AppLog

/**
 * index picks the when branch in invoke. Lambda(2) records an arity of two, matching the scope and
 * params arguments that invoke takes.
 */
class DefinitionFactory(@JvmField val index: Int) : Lambda<Any>(2), m9.e<nb.a_2, kb.a_2, Any> {

    /**
     * Each index from 0 to 29 appears once. Adding a dependency means adding a new constant here
     * and a when branch with the same index, placed before else.
     */
    companion object {
        @JvmField val contextHelperDef = DefinitionFactory(0)
        @JvmField val defaultHelperDef = DefinitionFactory(1)
        @JvmField val defaultHandlerDef = DefinitionFactory(2)
        @JvmField val entityFactoryDef = DefinitionFactory(3)
        @JvmField val defaultConfigDef = DefinitionFactory(4)
        @JvmField val wechatApiDef = DefinitionFactory(5)
        @JvmField val storageManagerDef = DefinitionFactory(6)
        @JvmField val shortCutViewModelDef = DefinitionFactory(7)
        @JvmField val shortCutEntryViewModelDef = DefinitionFactory(8)
        @JvmField val registerViewModelDef = DefinitionFactory(9)
        @JvmField val userInfoViewModelDef = DefinitionFactory(10)
        @JvmField val recentFileViewModelDef = DefinitionFactory(11)
        @JvmField val fileStatisticsViewModelDef = DefinitionFactory(12)
        @JvmField val documentFilesViewModelDef = DefinitionFactory(13)
        @JvmField val applicationFilesViewModelDef = DefinitionFactory(14)
        @JvmField val singleTypeFileViewModelDef = DefinitionFactory(15)
        @JvmField val mediaDirectoryViewModelDef = DefinitionFactory(16)
        @JvmField val browserTabViewModelDef= DefinitionFactory(17)
        @JvmField val mediaFileViewModelDef = DefinitionFactory(18)
        @JvmField val storageExplorerViewModelDef = DefinitionFactory(19)
        @JvmField val editModeViewModelDef = DefinitionFactory(20)
        @JvmField val browserSettingViewModelDef = DefinitionFactory(21)
        @JvmField val stubViewModelDef = DefinitionFactory(22)
        @JvmField val searchCityViewModelDef = DefinitionFactory(23)
        @JvmField val searchViewModelDef = DefinitionFactory(24)
        @JvmField val customSearchEngineViewModelDef = DefinitionFactory(25)
        @JvmField val browserViewModelDef = DefinitionFactory(26)
        @JvmField val launcherViewModelDef = DefinitionFactory(27)
        @JvmField val interstitialAdViewModelDef = DefinitionFactory(28)
        @JvmField val favoritesViewModelDef = DefinitionFactory(29)
    }

    override fun invoke(
        scope: nb.a_2,
        params: kb.a_2,
    ): Any {
        // Any index without its own branch falls to else and builds a FavoritesViewModel. Index 29
        // relies on this, and so would 30 or a negative value.
        return when (index) {
            0 -> ChannelInfo(scope.a<Context>(null, Context::class, null))
            1 -> LinearTabCloseClickListener()
            2 -> AddEntryClickListener()
            3 -> CrashReportHandler()
            4 -> SplashHolder()
            5 ->{
                // The app id comes from scope.d with the key wechatAppId. It is logged at error
                // level before being passed, together with the scope's Context, to createWXAPI.
                val appId: String = scope.d("wechatAppId")
                AppLog.e("wechatAppId $appId")
                WXAPIFactory.createWXAPI(scope.a<Context>(null, Context::class, null),appId ,true)
            }
            6 -> RegisterApi()
            7 -> ShortCutViewModel()
            8 -> ShortCutEntryViewModel()
            9 -> RegisterViewModel()
            10 -> UserInfoViewModel()
            11 -> RecentFileViewModel()
            12 -> FileStatisticsViewModel()
            13 -> DocumentFilesViewModel()
            14 -> {
                // params.c is asked for a String array. If it yields null, a gb.b is thrown whose
                // message names the type, so whoever resolves this definition must pass that
                // array.
                val type:Array<String> = params.c(Array<String>::class)
                    ?: throw gb.b("No value found for type '${ob.a_2.a(Array<String>::class)}'", 1)
                ApplicationFilesViewModel(type)
            }
            15 -> {
                // This is the same lookup as index 14, but for an Int. For example, resolving with
                // the value 2 gives SingleTypeFileViewModel(2).
                val type:Int = params.c(Int::class)
                    ?: throw gb.b("No value found for type '${ob.a_2.a(Int::class)}'", 1)
                SingleTypeFileViewModel(type)
            }
            16 -> {
                val type:Int = params.c(Int::class)
                    ?: throw gb.b("No value found for type '${ob.a_2.a(Int::class)}'", 1)
                MediaDirectoryViewModel(type)
            }
            17->{ BrowserTabViewModel() }
            18 -> {
                val type:Int = params.c(Int::class)
                    ?: throw gb.b("No value found for type '${ob.a_2.a(Int::class)}'", 1)
                // The Int is requested first, then the String. If either is missing, the code
                // throws before the view model is built. For example, 3 and a directory path give
                // MediaFileViewModel(3, path).
                val path:String = params.c(String::class)
                    ?: throw gb.b("No value found for type '${ob.a_2.a(String::class)}'", 1)
                MediaFileViewModel(type,path)
            }
            19 -> {
                StorageExplorerViewModel()
            }
            20 -> {
                EditModeViewModel()
            }
            21 -> {
                BrowserSettingViewModel()
            }
            22 -> {
                StubViewModel()
            }
            23 -> {
                SearchCityViewModel()
            }
            24 -> {
                SearchViewModel()
            }
            25 -> {
                CustomSearchEngineViewModel()
            }
            26 -> {
                BrowserViewModel()
            }
            27 -> {
                LauncherViewModel()
            }
            28 -> {
                InterstitialAdViewModel()
            }
            else -> {
                FavoritesViewModel()
            }
        }
    }
}
