/*
 * Supplies the user agent list from Room and changes which agent is preferred. The DAO and
 * database come from Koin on first use. The built-in agents are listed in defaultAgents, and the
 * companion builds their strings once when the class loads.
 */
package app.browser.store

import android.os.Build
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import androidx.room.withTransaction
import app.data.dao.UserAgentDao
import app.data.dao.UpdateFlagCallable
import app.data.dao.UpdateTwoValuesCallable
import app.data.dao.UserAgentQueryCallable
import app.repository.UserAgentRepository
import com.mivovex.android.repository.db.CacheDatabase
import kotlinx.coroutines.flow.Flow
import model.SelectedItem
import org.koin.core.component.KoinComponent
import java.util.Locale

class UserAgentRepositoryImpl : UserAgentRepository, KoinComponent {
    val lazyInit = lazy { }

    val dao by lazy { getKoin().get<UserAgentDao>() }

    val database by lazy { getKoin().get<CacheDatabase>() }

    /** The built-in agents; the first is preferred until the user picks another. */
    val defaultAgents = listOf(SelectedItem(1, "手机", MOBILE_USER_AGENT, true), SelectedItem(2, "电脑", DESKTOP_USER_AGENT, false))


    suspend fun setPreferredAgent(id: Int) {
        // Both updates run in one transaction, so if the second fails the first is rolled back and
        // the previous preference stays.
        database.withTransaction {
            // 先清除原有的首选，再把 id 对应的一项设为首选
            CoroutinesRoom.execute(dao.database, true, UpdateFlagCallable(1, dao))
            CoroutinesRoom.execute(dao.database, true, UpdateTwoValuesCallable(id, 1, dao))
        }
    }

    fun observeUserAgents(): Flow<Any?> {
        val query = RoomSQLiteQuery.acquire("select * from user_agent order by id asc", 0)
        // The returned flow re-runs the query whenever the user_agent table changes, yielding all
        // rows in ascending id order.
        return CoroutinesRoom.createFlow(dao.database, false, arrayOf("user_agent"), UserAgentQueryCallable(dao, query, 1))
    }

    companion object {
        val MOBILE_USER_AGENT =
            "Mozilla/5.0 (Linux; Android ${Build.VERSION.RELEASE};" + Locale.SIMPLIFIED_CHINESE + ";" + Build.MODEL + ") AppleWebKit/533.17.9 (KHTML, like Gecko) Version/5.0.2 Mobile/8J2 Safari/6533.18.5"

        val DESKTOP_USER_AGENT =
            "Mozilla/5.0 (X11; Linux ${System.getProperty("os.arch")})"
    }


}
