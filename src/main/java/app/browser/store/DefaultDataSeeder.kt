package app.browser.store

import androidx.room.withTransaction
import app.data.model.Favorite
import app.data.model.BrowseHistory

class DefaultDataSeeder(
    private val components: DataComponents
) {
    suspend fun seed() {
        // 初始化默认数据
        val cache = components.cacheComponent
        // Settings seeding runs in one Room transaction, so a failure rolls back all of it.
        cache.secondaryDatabase.withTransaction { seedSettings(cache) }
        val agents = components.agentComponent
        // Agent seeding gets its own transaction, separate from the settings one.
        agents.database.withTransaction { PreferredAgentLoader(agents).load() }
        val fav = components.favoritesComponent.getFavoriteDao()
        // Placeholder favorite with id -1 and a title used as its URL.
        fav.insertFavorite(
            Favorite(
                id = -1,
                title = "收藏夹",
                url = "收藏夹",
                createdAt = java.util.Date(),
                updatedAt = null
            )
        )
        val his = components.historyComponent.getHistoryDao()
        // Matching placeholder history row with id -1, inserted outside any transaction.
        his.insertHistory(BrowseHistory(-1, "历史", url = "历史"))
    }
}
