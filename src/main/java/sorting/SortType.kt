package sorting

import filesystem.FileSystemEntry

/** How a file listing is ordered (folders always come first). */
enum class SortType(val comparator: Comparator<FileSystemEntry>) {
    Name(compareBy { it.getName().lowercase() }),
    Size(compareBy { it.size() }),
    Date(compareBy { it.lastModified() }),
}
