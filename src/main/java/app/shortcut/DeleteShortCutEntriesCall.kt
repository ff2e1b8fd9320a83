/*
 * Removes cached entries of one type through the repository's DAO when invoked with a network
 * response.
 */
package app.shortcut

import app.data.dao.deleteByType

import com.mivovex.android.repository.network.api.ApiResponse

class DeleteShortCutEntriesCall(private val repository: ShortCutRepository, private val type: Int) {

    suspend operator fun invoke(response: ApiResponse<*>) {
        repository.database.deleteByType(type)
    }
}
