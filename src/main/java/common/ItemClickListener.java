/*
 * Every callback also receives the row as a SelectionAnimator, so the receiver can animate its
 * selection state.
 */
package common;

import android.graphics.Point;

/**
 * Receives a list row's long press (onItemClick), selection and tap, by adapter position.
 */
public interface ItemClickListener {

    boolean onItemClick(int position, SelectionAnimator row);

    boolean onItemSelected(int position, Point point, SelectionAnimator row);

    void onItemTapped(int position, SelectionAnimator row);
}
