/*
 * Static helper that looks an id up below a root view's direct children, and never matches the
 * root itself.
 */
package bindings;

import android.view.View;
import android.view.ViewGroup;

/** Finds the views that view bindings bind. */
public final class ViewLookup {

    private ViewLookup() {
    }

    /** The view with this id under one of rootView's children, or null. */
    @SuppressWarnings("unchecked")
    public static <T extends View> T findChildViewById(View rootView, int id) {
        if (!(rootView instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) rootView;
        for (int i = 0; i < group.getChildCount(); i++) {
            // Each child searches itself and its descendants; the first child in index order with
            // a match wins.
            View view = group.getChildAt(i).findViewById(id);
            if (view != null) {
                return (T) view;
            }
        }
        return null;
    }
}
