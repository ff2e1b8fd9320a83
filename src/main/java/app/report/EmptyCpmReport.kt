/*
 * Each invoke calls the api's reportEmptyCpm with a new empty map and returns its result.
 */
package app.report

import java.util.HashMap

class EmptyCpmReport(
    private val repository: AdReportRepository
) : suspend () -> Any? {
    override suspend fun invoke(): Any? {
        val api = repository.api
        val map = HashMap<String, String>()
        return api.reportEmptyCpm(map)
    }
}
