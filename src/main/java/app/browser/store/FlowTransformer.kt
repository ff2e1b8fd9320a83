/*
 * Adapts browser flows by acting as a downstream collector whose behaviour is chosen by the
 * integer mode, with the context argument read as a different type in each mode. Mode 0 turns
 * stored preferences plus the preferred user agent row into DisplaySettings. Mode 1 turns a
 * fragment list into tab items, mode 2 runs a callback before forwarding, and mode 3 numbers each
 * value. Any other mode treats values as subscriber counts. The context must match the type its
 * mode casts to, or emit fails with ClassCastException.
 */
package app.browser.store

import androidx.datastore.preferences.core.Preferences
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import app.browser.tab.TabItem
import app.browser.ua.UserAgentDefaults
import app.data.dao.UserAgentQueryCallable
import app.data.entity.SelectedItem
import app.settings.DisplaySettings
import com.mivovex.android.rocketbrowser.ui.browser.BrowserFragment
import com.mivovex.android.rocketbrowser.ui.browser.viewmodel.BrowserTabViewModel
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingCommand
import kotlinx.coroutines.flow.first

class FlowTransformer(private val down: FlowCollector<Any?>, private val context: Any?, private val it: Int) : FlowCollector<Any?> {

    /**
     * Fixes the mode at 4, so every value goes to the subscriber-count branch with the shared flag
     * as context.
     */
    constructor(started: Ref.BooleanRef, down: FlowCollector<Any?>) : this(down, started, 4)

    /** 有订阅者时只发送一次 START */
    suspend fun onSubscriptionCount(count: Int) {
        if (count > 0) {
            (context as Ref.BooleanRef).apply {
                // The flag is never reset here, so counts 0, 1, 2, 0, 1 emit START once, at the
                // first 1, and a count of 0 does nothing.
                if (!element) {
                    element = true
                    down.emit(SharingCommand.START)
                }
            }
        }
    }

    override suspend fun emit(value: Any?) {
        when (it) {
            0 -> {
                val prefs = value as Preferences

                val cur = (context as BrowserSettingsStore).lazyRepo.value as UserAgentRepositoryImpl
                val dao = cur.dao
                val query = RoomSQLiteQuery.acquire("select * from user_agent where preferred = 1 limit 1", 0)
                // first() takes only the current query result, so a later change to the user_agent
                // table emits nothing until the preferences emit again; with no preferred row the
                // result is null and the default agent is used.
                val currentUa = CoroutinesRoom.createFlow(dao.db, false, arrayOf("user_agent"), UserAgentQueryCallable(dao, query, 0))
                    .first() as SelectedItem?
                down.emit(DisplaySettings(
                    darkMode      = prefs[BrowserSettingsStore.DARK_MODE_KEY]  ?: 0,
                    readerMode    = prefs[BrowserSettingsStore.READER_MODE_KEY] ?: false,
                    fontScale       = prefs[BrowserSettingsStore.FONT_SIZE_KEY] ?: 100,
                    userAgent     = currentUa?.userAgent ?: UserAgentDefaults.DEFAULT_USER_AGENT,
                    imageMode  = prefs[BrowserSettingsStore.IMAGE_MODE_KEY]  ?: 0,
                    saveHistory = !(prefs[BrowserSettingsStore.PRIVACY_MODE_KEY] ?: false),
                    blockIntent   = prefs[BrowserSettingsStore.BLOCK_INTENT_KEY]  ?: false,
                ))
            }
            1 -> {
                val l = value as List<*>
                val tabs: List<TabItem> = l.mapIndexed { idx, it ->
                    val f = it as BrowserFragment
                    // A null title shows "首页"; with three fragments and currentIndex 1, only the
                    // second item is marked current.
                    TabItem(idx, f.title ?: "首页", f.icon, f.preview, (context as BrowserTabViewModel).currentIndex == idx)
                }
                down.emit(tabs)
            }
            2 -> {
                // 先执行回调，再原样向下游发送
                (context as suspend (Any?) -> Unit).invoke(value)
                down.emit(value)
            }
            3 -> {
                val counter = context as Ref.IntRef
                // Post-increment gives the first value index 0; once index Int.MAX_VALUE is used
                // the counter wraps negative, and the next value throws.
                val index = counter.element++
                if (index < 0) throw ArithmeticException("Index overflow has happened")
                down.emit(IndexedValue(index, value))
            }
            else -> {
                onSubscriptionCount((value as Number).toInt())
            }
        }
    }
}
