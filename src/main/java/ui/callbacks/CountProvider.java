package ui.callbacks;

/**
 * Supplies a title string resource id on demand.
 */
public interface CountProvider {
    int getTitleResId();
}
