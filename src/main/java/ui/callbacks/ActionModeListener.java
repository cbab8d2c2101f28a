/*
 * Callback pair marking when an action mode begins and when it ends.
 */
package ui.callbacks;

public interface ActionModeListener {
    void onActionStarted();
    void onActionFinished();
}
