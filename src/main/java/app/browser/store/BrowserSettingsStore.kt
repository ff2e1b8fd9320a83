/*
 * Persists browser settings in a Preferences DataStore file and exposes them as reader and display
 * setting flows. Every setter writes through the same lazily created DataStore, and both observers
 * wrap that store's data flow, so a write reaches subscribers on its next emission. The companion
 * keys are also read by FlowTransformer to build display settings, and lazyRepo hands that
 * transformer the user agent repository.
 */
package app.browser.store

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import app.flow.PreferencesMapFlow
import app.browser.api.BrowserSettingsApi
import app.repository.UserAgentRepository
import org.koin.core.component.KoinComponent

class BrowserSettingsStore(context: Context) : BrowserSettingsApi, KoinComponent {

    /** 订阅阅读配置 */
    fun observeReaderSettings(): PreferencesMapFlow = PreferencesMapFlow(dataStore.data, 6)

    /** 订阅显示配置 */
    override fun observeDisplaySettings(): PreferencesMapFlow = PreferencesMapFlow(dataStore.data, 7)

    /** 设置字体缩放 */
    suspend fun setFontSize(percent: Int) {
        // The range is inclusive; a value outside it, such as 79 or 170, is dropped without error
        // and the stored size stays as it was.
        if (percent in 80..160) dataStore.edit { it[FONT_SIZE_KEY] = percent }
    }

    // Each setter edits the store with the suspend lambda that is its body.
    private suspend fun edit(body: Any) {
        @Suppress("UNCHECKED_CAST")
        dataStore.edit(body as suspend (MutablePreferences) -> Unit)
    }

    /** 设置深色模式：0 白天，1 夜间，2 跟随系统 */
    suspend fun setDarkMode(mode: Int) = edit(SetDarkModeContinuation(mode, null))

    /** 设置图片模式 */
    suspend fun setImageMode(mode: Int) = edit(SetImageModeContinuation(mode, null))

    /** 设置阅读模式 */
    suspend fun setReaderMode(enabled: Boolean) = edit(SetReaderModeContinuation(enabled, null))

    /** 设置隐私模式 */
    suspend fun setPrivacyMode(enabled: Boolean) = edit(SetPrivacyModeContinuation(enabled, null))

    /** 设置锁定竖屏 */
    suspend fun setLockPortrait(enabled: Boolean) = edit(SetLockPortraitContinuation(enabled, null))

    /** 设置禁止获取意图 */
    suspend fun setBlockIntent(enabled: Boolean) = edit(SetBlockIntentContinuation(enabled, null))

    /** 清空全部配置 */
    suspend fun clear() = edit(ClearPreferencesContinuation(null))


    /* --------------------- DataStore 实例 --------------------- */
    val dataStore: DataStore<Preferences> by lazy { context.darkModeDataStore }

    companion object {
        /**
         * The delegate creates the store once per process for this file name, so every access
         * through the lazy dataStore shares one instance.
         */
        val Context.darkModeDataStore: DataStore<Preferences> by preferencesDataStore(name = "com.jallenia.dataStore.browserSetting")

        /**
         * Keys are matched by their name strings, so renaming one leaves previously stored values
         * unread.
         */
        val DARK_MODE_KEY = intPreferencesKey("darkMode")
        val READER_MODE_KEY = booleanPreferencesKey("readerMode")
        /**
         * When absent, FlowTransformer reads this as 100.
         */
        val FONT_SIZE_KEY = intPreferencesKey("fontSize")       // percent 80‑160
        val IMAGE_MODE_KEY = intPreferencesKey("imageMode")
        val PRIVACY_MODE_KEY = booleanPreferencesKey("privacyMode")   // 隐私模式
        val LOCK_PORTRAIT_KEY = booleanPreferencesKey("lockPortrait") // 锁定竖屏
        val BLOCK_INTENT_KEY = booleanPreferencesKey("blockIntent")  // 禁止获取意图
    }

    /**
     * Resolved through Koin on first access under a lock; FlowTransformer casts the result to
     * UserAgentRepositoryImpl, so the Koin binding must be that class.
     */
    val lazyRepo = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { getKoin().get<UserAgentRepository>() }
}
