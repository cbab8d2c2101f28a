/*
 * Rows report gestures by adapter position. Only a swipe has an empty default, so subclasses must
 * handle taps and long presses.
 */
package app.tags

/** A tap, a long press and a swipe on a row of the tags list, by position. */
abstract class TagClickListener {
    abstract fun onTagClick(position: Int)

    abstract fun onTagLongClick(position: Int)

    open fun onTagSwiped(position: Int) {}
}
