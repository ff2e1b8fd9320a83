package app.di

import app.data.dao.PlaceDao
import com.mivovex.android.repository.db.CacheDatabase
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/** The area DAO for the city search, from the app's CacheDatabase. */
object PlaceRepository : KoinComponent {
    /**
     * Looked up on every access rather than cached.
     */
    val placeDao: PlaceDao get() = get<CacheDatabase>().placeDao()
}
