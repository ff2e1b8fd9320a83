/*
 * Caches shortcut categories, catalogue shortcuts and home entries in Room and keeps them in step
 * with the server, with Koin supplying the DAO, cache database, service and result transformer.
 * observeShortCuts streams the cached categories while a network load upserts fresh categories and
 * shortcuts, and refreshShortCutEntries replaces the home entries with the server list. Delete and
 * add calls go to the server first and pass their cache work as successCall: a delete removes that
 * one entry, while an add reloads every home entry through refreshShortCutEntries. Each multi-step
 * cache write runs inside one cacheDatabase transaction.
 */
package app.shortcut

import androidx.room.withTransaction

import app.data.dao.ShortCutDao
import app.data.dao.countEntry
import app.data.dao.countRootEntry
import app.data.dao.deleteAll
import app.data.dao.deleteEntry
import app.data.dao.loadCategories
import app.data.dao.upsert
import app.data.dao.upsertCategories
import app.data.dao.upsertShortCuts

import com.mivovex.android.repository.db.CacheDatabase
import com.mivovex.android.repository.network.ResultFlowTransformer
import com.mivovex.android.repository.network.api.service.ShortCutService
import com.mivovex.android.repository.network.api.model.shortcut.ShortCutEntry

import entity.ShortCutCategoryEntity
import entity.ShortCutEntryItem
import entity.ShortCutItem

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ShortCutRepository : KoinComponent {

    internal val database: ShortCutDao by inject()

    /**
     * Used here only for withTransaction, so grouped DAO writes commit or roll back as one.
     */
    internal val cacheDatabase: CacheDatabase by inject()

    internal val shortCutService: ShortCutService by inject()

    val resultTransformer: ResultFlowTransformer by inject()

    // link 为空时只统计该类型的根入口
    suspend fun countEntries(type: Int, link: String?): Boolean {
        // Whitespace-only links also take the root branch, and any count above zero gives true.
        return (if (link.isNullOrBlank()) {
            database.countRootEntry(type)
        } else {
            database.countEntry(type, link)
        }) > 0
    }

    /**
     * 快捷方式分类及列表：读取缓存，并将网络结果写入缓存
     */
    fun observeShortCuts() = resultTransformer.asBoundedResultFlow(
        cacheFlow = {
            database.loadCategories()
        },
        networkCall = { shortCutService.loadAllShortCuts() },
        successCall = {
            cacheDatabase.withTransaction {
                // The list position becomes each category's sort value, so the server's order is
                // kept: the third category gets 2.
                val categories = it.data.mapIndexed { index, category ->
                    ShortCutCategoryEntity(category.id, category.name, index)
                }
                // Shortcuts of all categories are flattened into one list, and added is stored as
                // a flag, so any count above zero becomes true.
                val shortCuts = it.data.flatMap { category -> category.shortCutList }.map { shortCut ->
                    ShortCutItem(
                        shortCut.id,
                        shortCut.categoryId,
                        shortCut.sortOrder,
                        shortCut.icon,
                        shortCut.link,
                        shortCut.name,
                        shortCut.added > 0
                    )
                }
                // Both upserts share one transaction, so readers of loadCategories do not see new
                // categories without their shortcuts.
                database.upsertCategories(categories)
                database.upsertShortCuts(shortCuts)
            }
        }
    )

    // 从网络加载快捷入口，并整体替换本地缓存
    suspend fun refreshShortCutEntries() = resultTransformer.asResult(
        networkCall = { shortCutService.loadAllShortCutEntry() },
        successCall = {
            cacheDatabase.withTransaction {
                // Clearing first inside the transaction drops entries the server no longer
                // returns, and a failed insert rolls the delete back.
                database.deleteAll()
                val entries = arrayListOf<ShortCutEntryItem>()
                // index records the server order: the first entry gets 0, the second gets 1.
                it.data.forEachIndexed { index, entry ->
                    entries.add(
                        ShortCutEntryItem(
                            id = entry.id,
                            type = entry.type,
                            index = index,
                            icon = entry.icon,
                            fixedName = entry.fixedName,
                            link = entry.link,
                            isRoot = entry.isRoot
                        )
                    )
                }
                database.upsert(entries)
            }
        },
        transformer = { it },
    )

    /** After a login: reloads the home entries of the new account. */
    suspend fun sync() = refreshShortCutEntries()

    /** Removes a home entry on the server, then from short_cut_entry. */
    suspend fun deleteShortCut(id: Int) = resultTransformer.asResult(
        networkCall = { DeleteShortCutCall(this, id)() },
        successCall = { database.deleteEntry(id) },
        transformer = { it },
    )

    /** Puts a catalogue shortcut on the home page; the catalogue and the home entries are read again. */
    suspend fun addShortCut(id: Int) = added { shortCutService.addShortCut(id, 1) }

    /** Puts a favorite on the home page (type 2). */
    suspend fun addFavoriteShortCut(name: String?, url: String?, icon: String?) =
        added { shortCutService.addFavoriteShortCut(name, url, icon) }

    /** Puts a visited or typed link on the home page (type 3). */
    suspend fun addHistoryShortCut(name: String?, url: String?, icon: String?) =
        added { shortCutService.addHistoryShortCut(name, url, icon) }

    // On success the home entries are reloaded, so the home grid shows the new one.
    private suspend fun added(call: suspend () -> com.mivovex.android.repository.network.api.ApiResponse<ShortCutEntry>) =
        resultTransformer.asResult(networkCall = call, successCall = { refreshShortCutEntries() }, transformer = { it })

}
