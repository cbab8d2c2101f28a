package ui.callbacks;

/**
 * Supplies an item count on demand.
 */
public interface CountProvider {
    int getCount();
}
