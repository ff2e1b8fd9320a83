package storage

/**
 * One cell of the file manager home's category grid: its title, the file type its list opens
 * with, and what StorageStatsLoader found for it.
 */
data class StorageCategory(
    val title: String,
    val fileType: Int,
    val progress: Int = 0,
    val size: Long = 0,
    val count: Int = 0
) {
    /**
     * The fileType values run 0 to 8 across the cells, and None alone uses -1. Counted copies from
     * withCount no longer equal their base entry, so compare by fileType.
     */
    companion object {
        // The entry names do not tell what each holds; the titles follow what StorageStatsLoader
        // counts for each entry (Video counts DATA_FILTER, the "other" files).
        val Aliases = StorageCategory("全部", 0)
        val Bookmark = StorageCategory("图片", 1)
        val Brief = StorageCategory("视频", 2)
        val Audio = StorageCategory("音频", 3)
        val Document = StorageCategory("文档", 4)
        val Video = StorageCategory("其他", 5)
        val APK = StorageCategory("安装包", 6)
        val Short = StorageCategory("压缩包", 7)
        val Download = StorageCategory("下载", 8)

        /** The blank cell that closes the grid's last row; it has no count and opens nothing. */
        val None = StorageCategory("", -1)

        /** [category] with the numbers found for it. */
        fun withCount(category: StorageCategory, progress: Int, size: Long, count: Int): StorageCategory =
            category.copy(progress = progress, size = size, count = count)
    }
}
