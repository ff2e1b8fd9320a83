package media

import app.media.MediaQueries

/** The documents repository's implementation: the app's file repository. */
typealias FileRepositoryImpl = repository.FileRepository

/** A documents tab: its title and MIME types. */
typealias FileType = repository.FileRepository.DocumentType

/** The selections of the documents tabs (from MediaQueries). */
object FileRepository {
    /** Every document. */
    fun defaultSelection(): String? = MediaQueries.documentSelection()

    /**
     * Each tab passes its own MIME types, spread into MediaQueries.
     */
    fun mimeTypeSelection(vararg mimeTypes: String): String? = MediaQueries.mimeTypesSelection(*mimeTypes)

    /** The documents of none of the typed tabs: plain text. */
    val otherSelection: String? = MediaQueries.TEXT_FILTER

    /** What every list adds: no empty or hidden files. */
    fun extraSelection(): String? = MediaQueries.visibleFilesSelection(null)
}
