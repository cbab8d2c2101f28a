/*
 * Notified when a panel becomes shown and when it becomes hidden.
 */
package ui.callbacks;

public interface PanelVisibilityListener {
    void onShown();
    void onHidden();
}
