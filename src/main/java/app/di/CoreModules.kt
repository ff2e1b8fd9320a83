package app.di

import ad.cache.CacheStore
import ad.cache.MmkvCacheStore
import category.CategoryRepository
import app.browser.api.BrowserSettingsApi
import app.config.ClientInfo
import app.launcher.LauncherInfo
import app.browser.state.UserStore
import app.browser.store.BrowserSettingsStore
import app.browser.store.CacheComponent
import app.browser.store.FavoritesRepositoryImpl
import app.browser.store.HistoryRepositoryImpl
import app.browser.store.UserAgentRepositoryImpl
import app.repository.UserAgentRepository
import com.mivovex.android.rocketbrowser.ui.favorites.vm.KeyRepository
import app.startup.AnalyticsRepository
import app.startup.LoginRepositoryApi
import channel.ChannelProvider
import channelinfo.ChannelInfo
import com.google.gson.Gson
import com.mivovex.android.repository.network.ResultFlowTransformer
import com.mivovex.android.repository.network.converter.AESConverterFactory
import com.tencent.mmkv.MMKV
import datastore.UserDataStore
import login.LoginRepository
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.bind
import org.koin.dsl.binds
import org.koin.dsl.module
import repository.FavoritesRepository
import repository.HistoryRepository
import retrofit2.Retrofit
import user.UserStoreImpl

// The modules that index 3 includes, named after the RepositoryLocator members they serve.

/** The stores DataComponents joins (search engines, user agents, favorites, history) and the hot-search lists. */
val settings = module {
    // Each single is built on first resolve and shared from then on.
    single { CacheComponent() }
    single { UserAgentRepositoryImpl() } bind UserAgentRepository::class
    single { FavoritesRepositoryImpl() } bind FavoritesRepository::class
    single { HistoryRepositoryImpl() } bind HistoryRepository::class
    single { CategoryRepository() }
    single { KeyRepository() }
}

/** Key-value cache kept in MMKV; the first use may come before App initializes MMKV. */
val cache = module {
    // Built once, so initialize runs on the first resolve even when App has not yet set MMKV up.
    single<CacheStore> {
        MMKV.initialize(androidContext())
        MmkvCacheStore(MMKV.defaultMMKV())
    }
}

/** Browser settings kept in DataStore. */
val api = module {
    // The same instance also resolves as BrowserSettingsApi.
    single { BrowserSettingsStore(androidContext()) } bind BrowserSettingsApi::class
}

/** The user's token store and the session built on it. */
val session = module {
    single { UserDataStore(androidContext()) }
    single<UserStore> { UserStoreImpl() }
    single { ResultFlowTransformer() }
    // Resolves to the LoginRepository singleton; get fails at runtime unless a loaded module
    // provides it.
    single<LoginRepositoryApi> { get<LoginRepository>() }
}

/** Channel reporting for the ad and analytics SDKs. */
val analytics = module {
    // One ChannelInfo serves both interfaces.
    single { ChannelInfo(androidContext()) } binds arrayOf(ChannelProvider::class, AnalyticsRepository::class)
}

/** Gson, the HTTP client with the app's interceptor, and Retrofit on the API host (property "baseUrl"). */
val network = module {
    single { Gson() }
    // getProperty throws when "appClient" is not set.
    single { ClientInfo(getProperty("appClient")) }
    single { LauncherInfo(getProperty("appClient")) }
    // The Interceptor must come from another loaded module.
    single { OkHttpClient.Builder().addInterceptor(get<Interceptor>()).build() }
    single<Retrofit> {
        // Retrofit rejects a baseUrl whose path does not end in "/"; responseKey may be absent and
        // is then passed as null.
        Retrofit.Builder().baseUrl(getProperty<String>("baseUrl")).client(get())
            .addConverterFactory(AESConverterFactory(get(), getPropertyOrNull("responseKey"))).build()
    }
}
