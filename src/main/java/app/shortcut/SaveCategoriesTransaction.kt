/*
 * Runs saveCategoriesInTransaction for one type inside a Room transaction on the cache database,
 * so its writes commit or roll back together.
 */
package app.shortcut

import androidx.room.withTransaction

import com.mivovex.android.repository.network.api.ApiResponse

class SaveCategoriesTransaction(private val repository: ShortCutRepository, private val type: Int) {

    suspend operator fun invoke(response: ApiResponse<*>) {
        repository.cacheDatabase.withTransaction {
            saveCategoriesInTransaction(repository, response, type)
        }
    }
}
