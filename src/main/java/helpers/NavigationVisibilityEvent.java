package helpers;

/**
 * Bus event: the app's navigation is to be shown (true) or hidden (false).
 */
public class NavigationVisibilityEvent {

    private final boolean visible;

    public NavigationVisibilityEvent(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }
}
