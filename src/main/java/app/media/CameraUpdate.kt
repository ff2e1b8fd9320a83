package app.media

import java.io.File

/** The MediaStore lookups of the folder listing, under the name RecursiveFileCollector uses. */
typealias CameraUpdate = repository.StorageRepository

/** The entries of [directory], hidden ones (a name starting with a dot) only when [hasHidden]. */
fun collectFiles(hasHidden: Boolean, directory: File): List<File> =
    directory.listFiles()?.filter { hasHidden || !it.name.startsWith(".") }.orEmpty()
