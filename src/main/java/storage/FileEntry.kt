package storage

import java.io.File

/** The listing entry of a file: its absolute form, so disk and MediaStore paths compare equal. */
fun File.toEntry(hasHidden: Boolean): File = absoluteFile
