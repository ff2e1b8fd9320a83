package app.ui.adapter

import app.file.FileItem

/**
 * List row that wraps a single [FileItem].
 */
data class ContentItem(
    val item: FileItem
) : ListItem
