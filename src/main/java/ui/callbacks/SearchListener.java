/*
 * Receives search query text, sort mode changes, list refresh requests, and close and dismiss
 * events.
 */
package ui.callbacks;

public interface SearchListener {
    void setQuery(String query);
    void onSearchClosed();
    void setSortMode(int s);
    void onListRefresh();
    void onDismiss();
}
