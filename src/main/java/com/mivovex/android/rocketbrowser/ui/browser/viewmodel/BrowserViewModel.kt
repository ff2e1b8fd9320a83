/*
 * Holds the browser page's settings and home-page lists as flows built once in init from injected
 * settings stores, Room queries and category repositories. Setters launch task objects in
 * viewModelScope and return at once, so a value read right after a call may still be the old one.
 * Many menu, Mine-page and hot-search members are aliases that forward to these same flows and
 * setters, so one flow is often read under several names.
 */
package com.mivovex.android.rocketbrowser.ui.browser.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import category.CategoryRepository
import app.data.dao.UserAgentQueryCallable as UserAgentCallable
import app.browser.store.BrowserSettingsStore
import data.SettingsStateFlow
import app.browser.store.UserAgentRepositoryImpl
import app.browser.store.HistoryRepositoryImpl
import app.data.dao.SearchHistoryDao
import app.data.dao.deleteAll
import app.data.dao.deleteAllCities
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import model.HotSearch
import com.mivovex.android.repository.network.Result
import com.mivovex.android.repository.network.api.model.UserInfo
import login.LoginRepository
import login.UserInfoCall
import org.koin.core.component.get
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import repository.FavoritesRepository as BookmarkRepository
import app.browser.api.BrowserSettingsApi
import repository.HistoryRepository
import app.repository.UserAgentRepository
import state.BrowserState
import app.browser.store.DataComponents as BrowserStateSource
import datastore.UserDataStore
import store.MappedFlow
import tasks.CloseTabTask
import tasks.FavoriteStateTransform
import tasks.HotSearchRefreshTask
import tasks.MoveTabTask
import tasks.RefreshTask
import tasks.ReloadTask
import tasks.SelectTabTask
import tasks.SetIncognitoTask
import tasks.TabCountTask

/**
 * 浏览器页的设置与数据状态
 */
class BrowserViewModel : ViewModel(), KoinComponent {

    /**
     * Each inject gives a Koin Lazy that resolves on its first value read; settingsProviderLazy
     * and preferencesLazy both request BrowserSettingsApi and are cast to BrowserSettingsStore
     * where used.
     */
    val databaseLazy = inject<UserAgentRepository>()
    val settingsProviderLazy = inject<BrowserSettingsApi>()
    val preferencesLazy = inject<BrowserSettingsApi>()
    val tabDaoLazy = inject<CategoryRepository>()
    val bookmarkLazy = inject<BookmarkRepository>()
    val historyLazy = inject<HistoryRepository>()

    /**
     * Each StateFlow here is assigned exactly once in init; it collects its source while
     * subscribed, stops 5 seconds after the last subscriber leaves, and keeps its last value.
     */
    val tabs: StateFlow<Any?>
    val activeTabId: StateFlow<Int>
    val errorState: StateFlow<Any?>
    val showBookmarksBar: StateFlow<Int>
    val incognitoMode: StateFlow<Any?>
    val isLoading: StateFlow<Any?>
    val darkMode: StateFlow<Any?>
    val sortOrder: StateFlow<List<*>>
    val categoryList5: StateFlow<List<*>>
    val categoryList2: StateFlow<List<*>>
    val categoryList10: StateFlow<List<*>>
    val categoryList1: StateFlow<List<*>>
    val browserState: StateFlow<Any?>
    /**
     * These are not StateFlows: each collector starts its own collection of the data store, and
     * there is no current value to read.
     */
    val displaySetting: MappedFlow
    val preferenceSetting: MappedFlow

    /** The signed-in user (menu header): fetched again each time the stored token changes; null without a token or on failure. */
    @OptIn(ExperimentalCoroutinesApi::class)
    val sessionFlow: Flow<UserInfo?> = get<LoginRepository>().let { login ->
        login.preferences.dataStore.data.mapLatest { prefs ->
            if (prefs[UserDataStore.TOKEN_KEY].isNullOrBlank()) return@mapLatest null
            // mapLatest cancels this request if the token changes before it finishes, so only the
            // newest token's user is emitted.
            val result = login.resultTransformer.asResult({ UserInfoCall(login)() }, {}, { it["userInfo"] })
            (result as? Result.Success)?.data?.let { UserInfo(it.avatar, it.nickname, prefs[UserDataStore.GUEST_KEY] ?: true) }
        }
    }

    init {
        val stateSourceLazy = inject<BrowserStateSource>()
        val displayPrefsLazy = inject<UserDataStore>()
        viewModelScope.launch(block = HotSearchRefreshTask(this))

        // noImageMode casts this value to Int, so it reads the initial 0 until the store emits.
        tabs = MappedFlow((getSettingsManager() as BrowserSettingsStore).dataStore.data, 8)
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000L), 0)

        // darkModeSetting() returns this value, which is 0 until the display settings flow emits.
        activeTabId = (getSettingsManager() as BrowserSettingsStore).observeDisplaySettings()
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000L), 0)

        // Room runs the callable again whenever the user_agent table changes; the query selects at
        // most one row, the one with preferred = 1, and the flow starts as null.
        val userAgentDao = (databaseLazy.value as UserAgentRepositoryImpl).dao
        val query = RoomSQLiteQuery.acquire("select * from user_agent where preferred = 1 limit 1", 0)
        val tables = arrayOf("user_agent")
        val callable = UserAgentCallable(userAgentDao, query, 0)
        errorState = CoroutinesRoom.createFlow(userAgentDao.database, false, tables, callable)
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000L), null)

        // Reads 100 until the font size flow emits.
        showBookmarksBar = (getSettingsManager() as BrowserSettingsStore).observeReaderSettings()
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000L), 100)

        // readerMode casts this to Boolean, so it reads false until the store emits.
        incognitoMode = MappedFlow((getSettingsManager() as BrowserSettingsStore).dataStore.data, 11)
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000L), false)

        // getTabCount, isPrivacyMode and isIncognito all read this flag.
        isLoading = MappedFlow((getSettingsManager() as BrowserSettingsStore).dataStore.data, 10)
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000L), false)

        // lockPortrait exposes this flow through an unchecked cast to StateFlow<Boolean>.
        darkMode = MappedFlow((getSettingsManager() as BrowserSettingsStore).dataStore.data, 9)
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000L), false)

        // Every category list starts empty, so the hot-search getters below give an empty list
        // before the repository's first result.
        sortOrder = getTabDao().observeCategory(4)
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000L), emptyList())
        categoryList5 = getTabDao().observeCategory(5)
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000L), emptyList())
        categoryList2 = getTabDao().observeCategory(2)
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000L), emptyList())
        categoryList10 = getTabDao().observeCategory(10)
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000L), emptyList())
        categoryList1 = getTabDao().observeCategory(1)
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000L), emptyList())
        getTabDao().observeCategory(3)
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000L), emptyList())
        getTabDao().observeCategory(13)
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000L), emptyList())

        // This goes through the state source's settingsComponent rather than getSettingsManager(),
        // and reads BrowserState() until the flow first emits.
        val settingsStore = stateSourceLazy.value.settingsComponent as BrowserSettingsStore
        browserState = SettingsStateFlow(0, settingsStore.dataStore.data, settingsStore)
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000L), BrowserState())

        displaySetting = MappedFlow(displayPrefsLazy.value.dataStore.data, 3)

        val favoriteFlow = MutableStateFlow<String?>(null).mapLatest(FavoriteStateTransform(0, this))
        MappedFlow(favoriteFlow, 13)

        preferenceSetting = MappedFlow((preferencesLazy.value as BrowserSettingsStore).dataStore.data, 1)
    }

    /**
     * Tasks launched here are cancelled with viewModelScope when the ViewModel is cleared.
     */
    fun navigateUrl() {
        viewModelScope.launch(block = RefreshTask(this))
    }

    fun loadSession() {
        viewModelScope.launch(block = ReloadTask(this))
    }

    /**
     * This is an unchecked read: isLoading must hold a Boolean, and it is false before the store
     * emits.
     */
    fun getTabCount(): Boolean = isLoading.value as Boolean

    fun getSettingsManager(): BrowserSettingsApi = settingsProviderLazy.value
    /**
     * This blocks the calling thread until TabCountTask completes, then converts its result with
     * toInt().
     */
    fun getCurrentTabCount(): Int = runBlocking(block = TabCountTask(this)).toInt()
    fun getTabDao(): CategoryRepository = tabDaoLazy.value
    fun onTabsChanged(incognito: Boolean) {
        viewModelScope.launch(block = SetIncognitoTask(this, incognito))
    }
    /**
     * updateProgress runs SelectTabTask, updateFavicon runs CloseTabTask and updateUrl runs
     * MoveTabTask, each with the given number.
     */
    fun updateProgress(position: Int) {
        viewModelScope.launch(block = SelectTabTask(this, position))
    }
    fun updateFavicon(id: Int) {
        viewModelScope.launch(block = CloseTabTask(this, id))
    }
    fun updateUrl(id: Int) {
        viewModelScope.launch(block = MoveTabTask(this, id))
    }

    // The names the menu's handlers use for the settings above.
    @Suppress("UNCHECKED_CAST")
    val lockPortrait: StateFlow<Boolean> get() = darkMode as StateFlow<Boolean>
    /**
     * noImageMode reads tabs and readerMode reads incognitoMode.
     */
    val noImageMode: Int get() = tabs.value as Int
    val readerMode: Boolean get() = incognitoMode.value as Boolean
    fun isPrivacyMode(): Boolean = getTabCount()
    fun darkModeSetting(): Int = activeTabId.value
    /**
     * For example, setFontSize(120) calls updateProgress(120), which launches SelectTabTask(this,
     * 120); setPrivacyMode(true) calls onTabsChanged(true), which launches SetIncognitoTask.
     */
    fun setFontSize(percent: Int) = updateProgress(percent)
    fun setNoImageMode(mode: Int) = updateFavicon(mode)
    fun setUserAgent(id: Int) = updateUrl(id)
    fun setPrivacyMode(enabled: Boolean) = onTabsChanged(enabled)

    // The names the Mine page's handlers use: the signed-in user, incognito (= privacy) mode.
    val state: Flow<UserInfo?> get() = sessionFlow
    /**
     * isIncognito reaches isLoading.value through isPrivacyMode and getTabCount, and setIncognito
     * ends in SetIncognitoTask, so the Mine page and the menu share one flag.
     */
    fun isIncognito(): Boolean = isPrivacyMode()
    fun setIncognito(enabled: Boolean) = setPrivacyMode(enabled)

    /** Deletes the browsing history (the clear-traces steps of the Mine page and the settings). */
    fun clearHistory() {
        // The call returns before the rows are deleted, and the repository must be a
        // HistoryRepositoryImpl for the cast to hold.
        viewModelScope.launch { (historyLazy.value as HistoryRepositoryImpl).getHistoryDao().deleteAll() }
    }

    /** Deletes the search (form) history, as the menu's clear-traces sheet does. */
    fun clearFormRecords() {
        // The DAO is looked up from Koin on every call rather than held in a field.
        viewModelScope.launch { get<SearchHistoryDao>().deleteAllCities() }
    }

    // The names the home page's marquee handlers use for the hot-search lists (sourceType 4, 5, 1).
    val baiduMarqueeFlow: Flow<List<Any?>> get() = sortOrder
    /**
     * These return the same StateFlow objects, not copies; weiboList only changes the static type
     * with an unchecked cast.
     */
    val toutiaoList: Flow<List<Any?>> get() = categoryList5
    @Suppress("UNCHECKED_CAST")
    val weiboList: Flow<List<Any>> get() = categoryList1 as Flow<List<Any>>

    // The names the hot-search panels' handlers use for the same lists (collectHotSearchByType,
    // HotSearchStateCollector): sourceType 1, 2, 5, 10, and 4 for any other.
    val typeOneHotSearch: Flow<List<HotSearch>> get() = hotSearch(categoryList1)
    val typeTwoHotSearch: Flow<List<HotSearch>> get() = hotSearch(categoryList2)
    val typeFiveHotSearch: Flow<List<HotSearch>> get() = hotSearch(categoryList5)
    val typeTenHotSearch: Flow<List<HotSearch>> get() = hotSearch(categoryList10)
    val defaultHotSearch: Flow<List<HotSearch>> get() = hotSearch(sortOrder)
    /**
     * trend, recent and popular reuse the type 5, 1 and 2 flows, so panels under either name show
     * the same list.
     */
    val trendHotSearch: Flow<List<HotSearch>> get() = typeFiveHotSearch
    val recentHotSearch: Flow<List<HotSearch>> get() = typeOneHotSearch
    val popularHotSearch: Flow<List<HotSearch>> get() = typeTwoHotSearch
    /**
     * This only casts: elements are neither checked nor converted, so a wrong element type fails
     * only where an item is read.
     */
    @Suppress("UNCHECKED_CAST")
    private fun hotSearch(list: StateFlow<List<*>>) = list as Flow<List<HotSearch>>

    /** Loads the home page's data again as at start-up (HotSearchRefreshTask), e.g. after ads were removed (BrowserActivityAction 5). */
    fun loadSearchEngine() {
        viewModelScope.launch(block = HotSearchRefreshTask(this))
    }
}
