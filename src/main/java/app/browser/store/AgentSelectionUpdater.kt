/*
 * Clears the current search-engine selection first, then marks this engine's id as selected.
 */
package app.browser.store

import model.SearchEngine

class AgentSelectionUpdater(
    private val repository: CacheComponent,
    private val item: SearchEngine
) {
    suspend fun update() {
        repository.primaryDatabase.clearSelection()
        repository.primaryDatabase.setSelected(item.id)
    }
}
