/*
 * Rows are handed to ItemClickListener callbacks as this type.
 */
package common;

/**
 * A list row that shows its selection state, animated over the given duration.
 */
public interface SelectionAnimator {

    void animate(boolean selected, long duration);
}
