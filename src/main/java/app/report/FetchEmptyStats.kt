/*
 * Invoking the object calls fetchEmptyStats with a new empty map and returns its result unchanged.
 */
package app.report

import java.util.HashMap

class FetchEmptyStats(
    private val repository: AdReportRepository
) {
    suspend operator fun invoke(): Any? {
        val api = repository.api
        val map = HashMap<String, String>()
        return api.fetchEmptyStats(map)
    }
}
