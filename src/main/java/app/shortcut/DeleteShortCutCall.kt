/*
 * Suspend call asking the repository's service to delete one shortcut id.
 */
package app.shortcut

class DeleteShortCutCall(private val repository: ShortCutRepository, private val id: Int) {

    suspend operator fun invoke() = repository
            .shortCutService
            .deleteShortCut(id)
}
