/*
 * Three sort orders, declared in the order Name, Size, Date.
 */
package sorting

/** How a list is ordered: by name, by size or by date. */
enum class SortType {
    Name,
    Size,
    Date,
}
