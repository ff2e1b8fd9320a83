/*
 * Keeps the user's agent choice across seeding. It reads the current preferred agent, inserts the
 * defaults, marks that agent again by id, and returns it, or null if none was preferred.
 */
package app.browser.store

import model.SelectedItem as UserAgent
import kotlinx.coroutines.flow.first

class PreferredAgentLoader(
    private val repository: UserAgentRepositoryImpl
) {
    var preferredAgent: UserAgent? = null
        private set

    suspend fun load(): UserAgent? {
        preferredAgent = repository.dao.observePreferred().first()
        repository.dao.insertAll(repository.defaultAgents)
        preferredAgent?.let {
            repository.setPreferredAgent(it.id)
        }
        return preferredAgent
    }
}
