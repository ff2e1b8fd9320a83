package documents

import repository.FileRepository

/** The documents page's tabs, in order. */
object DocumentTypes {
    /**
     * Tabs follow the declaration order of DocumentType.
     */
    val ALL = FileRepository.DocumentType.entries
}
