/*
 * Tracks whether a contextual action mode is running and keeps the mode that the activity
 * returned, so callers can finish or invalidate it later. The host fragment calls startActionMode,
 * then forwards its own create and destroy callbacks to onActionModeStarted and onActionModeEnded.
 * Those two flip the active flag and post bus events that hide and then show navigation.
 */
package app.history2;

import android.view.Menu;
import android.view.MenuInflater;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;

import helpers.NavigationVisibilityEvent;

import utils.BusProvider;

public class ActionModeController {
    
    /**
     * Set only by the started and ended callbacks, not by startActionMode, so it stays false until
     * the activity actually creates the mode.
     */
    private boolean active = false;
    private ActionMode actionMode;
    
    public void finishActionMode() {
        // The mode reference is kept after the mode ends, so the active flag is what keeps an
        // ended mode from being finished again.
        if (active && actionMode != null) {
            actionMode.finish();
        }
    }
    
    public ActionMode getActionMode() {
        return actionMode;
    }
    
    public boolean isActive() {
        return active;
    }
    
    public void onActionModeStarted(ActionMode mode, Menu menu, int menuResId) {
        active = true;
        if (menuResId != 0) {
            MenuInflater inflater = mode.getMenuInflater();
            inflater.inflate(menuResId, menu);
        }
        BusProvider.getInstance().post(new NavigationVisibilityEvent(false));
    }
    
    public void onActionModeEnded() {
        BusProvider.getInstance().post(new NavigationVisibilityEvent(true));
        active = false;
    }
    
    public void startActionMode(final AppCompatActivity activity, final ActionMode.Callback callback) {
        actionMode = activity.startSupportActionMode(callback);
    }
}
