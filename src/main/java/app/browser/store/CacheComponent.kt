/*
 * Exposes two Koin-injected database handles, each resolved on first access, plus a default
 * search-engine holder fetched lazily from its singleton.
 */
package app.browser.store

import app.data.DefaultSearchEngines
import app.data.dao.SearchEngineDao
import com.mivovex.android.repository.db.CacheDatabase
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class CacheComponent : CacheRepository, KoinComponent {
    val primaryDatabase by inject<SearchEngineDao>()
    val secondaryDatabase by inject<CacheDatabase>()
    
    val defaultHolder: DefaultSearchEngines by lazy { DefaultSearchEngines.getInstance() }
}
