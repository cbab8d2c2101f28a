/*
 * Adapts local listing items to the SftpEntry interface, builds top-level entries from
 * DocumentFile objects and sorts a folder's entries in place. setPath lets callers change an
 * entry's relative path as they go deeper.
 */
package filesystem

import androidx.documentfile.provider.DocumentFile
import sftpmodel.SftpEntry
import sorting.SortType

/**
 * A file or folder of a file-system listing; its path is relative to the folder that was listed
 * ("a", then "a/b" a level deeper).
 */
class FileSystemEntry(
    private val name: String,
    private var path: String,
    private val directory: Boolean,
    private val size: Long,
    private val lastModified: Long,
) : SftpEntry {

    fun size(): Long = size

    fun path(): String = path

    fun setPath(path: String) {
        this.path = path
    }

    fun lastModified(): Long = lastModified

    override fun getName(): String = name

    override fun isDirectory(): Boolean = directory

    override fun isSymbolicLink(): Boolean = false

    /** 0: a file's size in bytes (a folder has none); 2: the modification time; else nothing. */
    override fun getDetail(index: Int): String = when (index) {
        // A file of 0 bytes still shows "0 B"; index 2 gives the raw millisecond count as a
        // decimal string.
        0 -> if (directory) "" else "$size B"
        2 -> lastModified.toString()
        else -> ""
    }
}

fun fromDocumentFile(documentFile: DocumentFile): FileSystemEntry {
    // A DocumentFile without a name gives an empty name. The name doubles as the path, since the
    // entry sits at the listing's top level.
    val name = documentFile.name ?: ""
    return FileSystemEntry(name, name, documentFile.isDirectory, documentFile.length(), documentFile.lastModified())
}

/** Orders the entries of the folder at path in place: folders first, each part by the sort type. */
fun sort(entries: MutableList<FileSystemEntry>, path: String, sortType: SortType) {
    val order: Comparator<FileSystemEntry> = when (sortType) {
        SortType.Name -> compareBy { it.getName().lowercase() }
        SortType.Size -> compareBy { it.size() }
        SortType.Date -> compareBy { it.lastModified() }
    }
    // false sorts before true, so folders come first; sortWith is stable, so entries with equal
    // keys keep their listing order.
    entries.sortWith(compareBy<FileSystemEntry> { !it.isDirectory() }.then(order))
}
