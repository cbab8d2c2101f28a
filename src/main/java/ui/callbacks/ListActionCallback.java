/*
 * Lets a list ask its host to refresh or clear its selection, and to allow or refuse selecting a
 * position.
 */
package ui.callbacks;

public interface ListActionCallback {
    void onRefresh();
    void onClearSelection();
    boolean canSelectPosition(int position);
}
