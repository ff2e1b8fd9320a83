/*
 * Seeds default data in a fixed order: the built-in search engines run in a cache-database
 * transaction, and the user agents run in the agent database's transaction. Then a placeholder
 * favorite and a placeholder history row are added, each with id -1. Finally, place rows are
 * loaded from a shipped JSON asset.
 */
package app.browser.store

import androidx.room.withTransaction
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.mivovex.android.repository.db.entity.Place
import app.data.dao.insertFavorite
import app.data.dao.insertHistory
import entity.Favorite
import entity.BrowseHistory

class DefaultDataSeeder(
    private val components: DataComponents
) {
    suspend fun seed() {
        // 初始化默认数据
        val cache = components.cacheComponent
        cache.secondaryDatabase.withTransaction { seedSettings(cache) }
        val agents = components.agentComponent
        // Keeps the preferred-agent read, the default insert and the restore in one transaction.
        agents.database.withTransaction { PreferredAgentLoader(agents).load() }
        val fav = components.favoritesComponent.getFavoriteDao()
        fav.insertFavorite(
            Favorite(
                id = -1,
                title = "收藏夹",
                url = "收藏夹",
                addDate = java.util.Date()
            )
        )
        val his = components.historyComponent.getHistoryDao()
        his.insertHistory(BrowseHistory(-1, "历史", url = "历史"))
        // Provinces and cities for the city search, read once from the shipped data file.
        val places = cache.secondaryDatabase.placeDao()
        // Only an empty table is filled, so running the seed again does not reload the asset.
        if (places.isEmpty()) {
            // The whole file is read as text, and use closes the reader even when reading throws.
            val json = util.AppContext.get().assets.open("json/area.json").reader().use { it.readText() }
            places.insertAll(Gson().fromJson(json, object : TypeToken<List<Place>>() {}.type))
        }
    }

    /** Installs the built-in search engines, keeping the one the user preferred. */
    private suspend fun seedSettings(cache: CacheComponent) = ResolveSearchEngine(cache).resolve()
}
