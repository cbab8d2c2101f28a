package sorting

/** The order of a list: by name, or the most recently changed first. */
enum class SortType { BY_NAME, BY_DATE }
