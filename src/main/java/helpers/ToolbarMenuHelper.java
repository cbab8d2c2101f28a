package helpers;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.activity.ComponentActivity;
import androidx.core.view.MenuProvider;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Puts a screen's menu into the activity's toolbar and hands its clicks to the screen. The menu
 * can be swapped (normal or contextual) while it is shown.
 */
public class ToolbarMenuHelper implements MenuProvider {

    private ComponentActivity activity;
    private Menu menu;
    private int menuRes;
    private MenuItem.OnMenuItemClickListener clickListener;
    private Function0<Boolean> activeCheck = () -> true;
    private Function0<Boolean> enabledCheck = () -> true;
    private Function1<Boolean, Boolean> emptyMenuCheck = active -> false;

    public void attach(ComponentActivity activity) {
        this.activity = activity;
        activity.addMenuProvider(this);
    }

    public void inflateMenu(int menuRes) {
        this.menuRes = menuRes;
        if (menu != null) {
            menu.clear();
            activity.getMenuInflater().inflate(menuRes, menu);
            invalidate();
        }
    }

    public MenuItem findItem(int id) {
        return menu != null ? menu.findItem(id) : null;
    }

    public Menu getMenu() {
        return menu;
    }

    public void setOnMenuItemClickListener(MenuItem.OnMenuItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setActiveCheck(Function0<Boolean> activeCheck) {
        this.activeCheck = activeCheck;
    }

    public void setEnabledCheck(Function0<Boolean> enabledCheck) {
        this.enabledCheck = enabledCheck;
    }

    public void setEmptyMenuCheck(Function1<Boolean, Boolean> emptyMenuCheck) {
        this.emptyMenuCheck = emptyMenuCheck;
    }

    /** Applies the enabled check to the items shown, unless the menu is empty. */
    public void invalidate() {
        if (menu == null || emptyMenuCheck.invoke(activeCheck.invoke())) {
            return;
        }
        boolean enabled = enabledCheck.invoke();
        for (int i = 0; i < menu.size(); i++) {
            menu.getItem(i).setEnabled(enabled);
        }
    }

    @Override
    public void onCreateMenu(Menu menu, MenuInflater menuInflater) {
        this.menu = menu;
        if (menuRes != 0 && activeCheck.invoke()) {
            menuInflater.inflate(menuRes, menu);
            invalidate();
        }
    }

    @Override
    public boolean onMenuItemSelected(MenuItem menuItem) {
        return clickListener != null && activeCheck.invoke() && clickListener.onMenuItemClick(menuItem);
    }
}
