/*
 * Builds Koin dependency modules and a few small value handlers behind one function object whose
 * behaviour is chosen by a fixed integer index. Calling an instance with a Koin Module passes it
 * to defineModules, which registers one group of definitions for that index: DAOs, preferences,
 * the database, repositories, Retrofit services, startup singletons, an HTTP logger, a coroutine
 * scope, an interceptor, ViewModels or the WeChat API. Other indexes cast and return their
 * argument, pick an entry from a map, or bind skin attributes on a SkinBuilder. Instances hold no
 * mutable state, and definitions resolve their dependencies lazily, so groups that depend on each
 * other can be loaded in any order as long as all are loaded before first use.
 */
package app.di

import com.mivovex.android.repository.db.CacheDatabase
import com.mivovex.android.repository.network.api.model.LoginResponse
import com.mivovex.android.repository.network.api.model.UserInfoResponse
import com.mivovex.android.repository.network.api.model.shortcut.ShortCutEntry
import com.mivovex.android.repository.network.api.model.weather.WeatherHomeBean
import com.mivovex.android.repository.network.api.service.LoginService
import com.mivovex.android.repository.network.api.service.RankService
import com.mivovex.android.repository.network.api.service.ShortCutService
import com.mivovex.android.rocketbrowser.ui.InterstitialAdViewModel
import com.mivovex.android.rocketbrowser.ui.LauncherViewModel
import com.mivovex.android.rocketbrowser.ui.StubViewModel
import com.mivovex.android.rocketbrowser.ui.browser.viewmodel.BrowserTabViewModel
import com.mivovex.android.rocketbrowser.ui.browser.viewmodel.BrowserViewModel
import com.mivovex.android.rocketbrowser.ui.browser.viewmodel.FavoriteStateViewModel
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
import com.mivovex.android.rocketbrowser.ui.favorites.vm.BrowserHistoryViewModel
import com.mivovex.android.rocketbrowser.ui.favorites.vm.FavoritesViewModel
import com.mivovex.android.rocketbrowser.ui.register.RegisterViewModel
import com.mivovex.android.rocketbrowser.ui.search.CustomSearchEngineViewModel
import com.mivovex.android.rocketbrowser.ui.search.SearchViewModel
import com.mivovex.android.rocketbrowser.ui.setting.BrowserSettingViewModel
import com.mivovex.android.rocketbrowser.ui.shortcut.viewmodel.ShortCutViewModel
import com.mivovex.android.rocketbrowser.ui.user.UserInfoViewModel
import com.csxx.cbrowser.R
import com.tencent.mm.opensdk.openapi.IWXAPI
import api.RegisterApi
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import app.common.CrashReportHandler
import app.browser.store.DataComponents
import config.SettingsRepository
import core.AppService
import app.data.dao.BrowseHistoryDao
import app.data.dao.FavoriteDao
import app.data.dao.HotSearchFlowDao
import app.data.dao.SearchEngineDao
import app.data.dao.SearchHistoryDao
import app.data.dao.UserAgentDao
import app.data.dao.ShortCutDao
import extractor.ContentExtractor
import favorite.FavoriteRepository
import http.HttpLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import login.LoginRepository
import navigation.NavigationRepository
import okhttp3.Interceptor
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import preference.EncodeUtils
import preference.StartupPreferences
import readability.ReadabilityScore
import registry.StartupModuleRegistry
import repository.FileRepository
import app.launcher.LauncherView
import repository.MediaRepository
import repository.StorageRepository
import retrofit2.Retrofit
import app.shortcut.ShortCutRepository
import skin.SkinBuilder
import app.startup.HeaderInterceptor
import app.startup.RepositoryLocator
import app.startup.ServiceLocator
import app.startup.SplashHolder
import startup.StartupModule
import store.BrowseHistoryRepository
import store.SearchRepository
import store.ToolsRepository

/**
 * 按序号分派的函数对象：定义各 Koin 模块，并提供若干简单的转换与皮肤配置
 * @property configIndex Int
 */
class ModuleConfigurator(private val configIndex: Int) : (Any?) -> Any? {
    /**
     * Ready-made instances for fixed indexes; behaviour comes from the number alone, e.g.
     * defineViewModelModule is index 26 and so registers the ViewModel factories, while
     * weatherHomeBeanMapper is index 6 and returns its argument cast to WeatherHomeBean.
     */
    companion object {
        val weatherHomeBeanMapper = ModuleConfigurator(6)
        val defineFileModule = ModuleConfigurator(21)
        val defineAppSingletonModule = ModuleConfigurator(22)
        val defineHttpLoggerModule = ModuleConfigurator(23)
        val defineAppScopeModule = ModuleConfigurator(24)
        val defineInterceptorModule = ModuleConfigurator(25)
        val defineViewModelModule = ModuleConfigurator(26)
        val defineWechatModule = ModuleConfigurator(27)
    }

    /**
     * Every branch casts the argument to the type it expects before using it, so a value of the
     * wrong type, or null, fails with an exception at the cast. Indexes 0 to 5 and 21 to 28 all go
     * to defineModules; any index outside 0 to 28 falls to the skin branch.
     */
    override fun invoke(it: Any?): Any? {
        return when (configIndex) {
            0, 1, 2, 3, 4, 5 -> defineModules(it as Module)
            6 -> it as WeatherHomeBean
            // Returns the entry under "userInfo", or a new default UserInfoResponse when the key
            // is absent, e.g. an empty map yields UserInfoResponse().
            7 -> (it as Map<String, UserInfoResponse>).getOrDefault("userInfo", UserInfoResponse())
            // Indexes 8, 9 and 14 hand back the same LoginResponse they were given, once the cast
            // succeeds.
            8, 9 -> checkLoginResponse(it as LoginResponse)
            10, 12, 13 -> {}
            11 -> {}
            14 -> checkLoginResponse(it as LoginResponse)
            15 -> {}
            16, 17, 18 -> checkShortCutEntry(it as ShortCutEntry)
            19 -> it as Unit
            20 -> {}
            21, 22, 23, 24, 25, 26, 27, 28 -> defineModules(it as Module)
            else -> {
                // Reached for any index below 0 or above 28, e.g. ModuleConfigurator(29); the
                // argument must be a SkinBuilder, and the branch's value is whatever the last bind
                // call returns.
                val builder = it as SkinBuilder
                builder.bind(
                    R.attr.app_skin_primary_text_color,
                    "tabSelectedTextColor"
                )
                builder.bind(
                    R.attr.app_skin_favorites_tab_background,
                    "tabBackground"
                )
            }
        }
    }

    private fun checkShortCutEntry(entry: ShortCutEntry): Unit {
        when(configIndex) {
            16, 17, 18 -> {}
            else -> {}
        }
    }

    private fun checkLoginResponse(response: LoginResponse): LoginResponse {
        return when (configIndex) {
            9, 8 -> response
            else -> {response}
        }
    }


    /**
     * Registers one group of Koin definitions into the given module according to configIndex.
     * Indexes 0 to 5 and 21 to 27 each have their own group; index 28 has no case of its own, so
     * it lands in the final branch.
     */
    private fun defineModules(it: Module) { when (configIndex) {
        0 -> {
            // Each DAO is a singleton created on first request from the CacheDatabase defined by
            // index 2, so both groups must be loaded before any DAO is asked for, and every DAO
            // then shares that one database instance.
            it.single<SearchEngineDao> { get<CacheDatabase>().searchEngineDao() }
            it.single<UserAgentDao> { get<CacheDatabase>().userAgentDao() }
            it.single<BrowseHistoryDao> { get<CacheDatabase>().browseHistoryDao() }
            it.single<FavoriteDao> { get<CacheDatabase>().favoriteDao() }
            it.single<SearchHistoryDao> { get<CacheDatabase>().searchHistoryDao() }
            it.single<HotSearchFlowDao> { get<CacheDatabase>().hotSearchFlowDao() }
            it.single<ShortCutDao> { get<CacheDatabase>().shortCutDao() }
        }

        1 -> {
            // androidContext() requires the Android context to have been given to Koin at startup;
            // otherwise creating these preferences fails.
            it.single<StartupPreferences> {
                StartupPreferences.getInstance(androidContext())
            }
            it.single<EncodeUtils> {
                EncodeUtils.getInstance()
            }
        }

        // Created once, on its first request, from the Android context.
        2 -> it.single<CacheDatabase?> {
            CacheDatabase.createDatabase(androidContext())
        }

        3 -> {
            // Pulls six other modules in so their definitions load together with this one; the
            // repositories below resolve their constructor arguments from whatever those modules
            // and the rest of the graph provide.
            it.includes(
                settings,
                cache,
                api,
                session,
                analytics,
                network
            )
            it.single<ReadabilityScore> {
                ReadabilityScore()
            }
            it.single<ContentExtractor> {
                // Each get() resolves by the type of the matching constructor parameter, so the
                // three arguments can be three different registered types.
                ContentExtractor(get(), get(), get())
            }
            it.single<SettingsRepository> {
                SettingsRepository(get())
            }
            it.single<FavoriteRepository> {
                FavoriteRepository()
            }
            it.single<LoginRepository> {
                LoginRepository()
            }
            it.single<ShortCutRepository> {
                ShortCutRepository()
            }
        }

        4 -> {
            // Each service is a Retrofit proxy built from the one Retrofit singleton, so all three
            // share its base URL, client and converters; a Retrofit definition has to be present
            // in the loaded graph.
            it.single<LoginService> {
                get<Retrofit>().create(LoginService::class.java)
            }
            it.single<ShortCutService> {
                get<Retrofit>().create(ShortCutService::class.java)
            }
            it.single<RankService> {
                get<Retrofit>().create(RankService::class.java)
            }
        }
        5 -> {
            it.single<DataComponents> {
                DataComponents()
            }
            it.single<SearchRepository> {
                SearchRepository(get())
            }
            it.single<BrowseHistoryRepository> {
                BrowseHistoryRepository(get(), get(), get())
            }
            it.single<ToolsRepository> {
                ToolsRepository(get())
            }
        }
        21 -> {
            // FileRepository is also requested by type in UserInfoViewModel and MediaFileViewModel
            // under index 26, so this group must be loaded wherever those ViewModels are created.
            it.single<FileRepository> {
                FileRepository(get(), get(), get(), get())
            }
            it.single<MediaRepository> {
                MediaRepository(get(), get(), get(), get())
            }
            it.single<LauncherView> {
                LauncherView(get())
            }

            it.single<StorageRepository> {
                StorageRepository(get(), get(), get())
            }
            it.single<NavigationRepository> {
                NavigationRepository(get())
            }
        }
        22 -> {
            // 随模块加载立即创建
            it.single(createdAtStart = true) {
                // Unlike the other singletons in this group, which wait for their first request,
                // this one is built while the modules start.
                RepositoryLocator()
            }

            it.single<ServiceLocator> {
                ServiceLocator()
            }
            it.single<CrashReportHandler> {
                CrashReportHandler()
            }
            it.single<SplashHolder> {
                SplashHolder()
            }
            // Created with a null app id; index 27 registers the same type with the app id read
            // from the "wechatAppId" Koin property.
            it.single<IWXAPI> {
                WXAPIFactory.createWXAPI(androidContext(), null)
            }
            it.single<StartupModuleRegistry> {
                StartupModuleRegistry()
            }

            // Six startup modules are included so loading this group also loads their definitions.
            it.includes(
                StartupModule.app,
                StartupModule.widget,
                StartupModule.browser,
                StartupModule.user,
                StartupModule.shortcut,
                StartupModule.media
            )

        }
        23 -> {
            it.single<HttpLogger> {
                HttpLogger()
            }
        }
        24 -> {
            // MainScope() pairs a SupervisorJob with the main dispatcher, so one failing child
            // does not cancel its siblings; as a singleton it lives as long as the container and
            // nothing here cancels it.
            it.single<CoroutineScope> {
                MainScope()
            }
        }
        25 -> {

            it.single<Interceptor> {
                // this is the Koin Scope running the definition, handed to the interceptor as its
                // constructor argument.
                HeaderInterceptor(this)
            }
        }
        26 -> {
            // Each viewModel definition is a factory: Koin builds a new instance per ViewModel
            // owner, and the get() calls resolve from the container at that moment.
            it.viewModel {
                BrowserTabViewModel(
                    get()
                )
            }
            it.viewModel<SearchViewModel> {
                // getProperty reads the Koin property "query" when the ViewModel is built, so the
                // value current at that time is fixed into this instance.
                SearchViewModel(get(), getProperty("query"), get())
            }
            it.viewModel {
                CustomSearchEngineViewModel(get())
            }
            it.viewModel {
                BrowserViewModel()
            }

            //启动
            it.viewModel {
                LauncherViewModel(get())
            }

            it.viewModel {
                InterstitialAdViewModel(get(), get())
            }
            //收藏管理
            it.viewModel {
                FavoritesViewModel()
            }
            //收藏状态
            it.viewModel {
                FavoriteStateViewModel()
            }
            //浏览历史
            it.viewModel {
                BrowserHistoryViewModel()
            }
            it.viewModel {
                ShortCutViewModel(get())
            }
            it.viewModel {
                ShortCutEntryViewModel()
            }
            it.viewModel {
                RegisterViewModel(get())
            }
            it.viewModel {
                UserInfoViewModel(get(),get<FileRepository>())
            }
            // params holds the values supplied when the ViewModel is requested; params.get() takes
            // one of them by type, while plain get() still resolves from the container.
            it.viewModel { params ->
                RecentFileViewModel(get(),params.get())
            }
            it.viewModel {
                FileStatisticsViewModel(get())
            }
            it.viewModel {
                DocumentFilesViewModel()
            }
            it.viewModel {
                // Inside this lambda it is the injection parameters, shadowing the outer Module,
                // so the argument comes from what the caller supplies rather than from the
                // container.
                ApplicationFilesViewModel(it.get())
            }
            it.viewModel { params ->
                SingleTypeFileViewModel(get(),params.get())
            }
            it.viewModel {
                // The first argument comes from the injection parameters through it, the second
                // from the container.
                MediaDirectoryViewModel(it.get(), get())
            }
            // Both leading arguments come from the injection parameters; the FileRepository is
            // named explicitly so it is taken from the container.
            it.viewModel { params ->
                MediaFileViewModel(params.get(), params.get(), get<FileRepository>())
            }
            it.viewModel {
                StorageExplorerViewModel(get())
            }
            it.viewModel {
                EditModeViewModel()
            }
            it.viewModel {
                BrowserSettingViewModel(get())
            }
            it.viewModel {
                StubViewModel(get(), get())
            }
            it.viewModel { _ ->
                SearchCityViewModel()
            }
        }

        27 -> {
            it.single<IWXAPI> {
                // The app id is read from the Koin property when the singleton is first created,
                // and that instance is then reused.
                WXAPIFactory.createWXAPI(androidContext(), getProperty("wechatAppId"))
            }
            it.single { RegisterApi() }
        }

        else -> {
            // Reached by index 28, which has no branch of its own; the AppService singleton
            // receives the Android context.
            it.single<AppService> {
                AppService(androidContext())
            }
        }
    }
    }
}
