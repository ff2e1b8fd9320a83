package storage

/** The storage summary on the file manager's home: the categories with their counts, and the volume's used and total bytes. */
data class StorageMode(
    val list: List<StorageCategory>,
    val used: Long,
    val total: Long
)
