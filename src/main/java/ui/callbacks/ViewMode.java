/*
 * Choice between showing items as a list or as a grid.
 */
package ui.callbacks;

public enum ViewMode {
    LIST_MODE,
    GRID_MODE
}
