/*
 * Reads the version name of the running app from the package manager.
 */
package util;

import android.content.Context;
import android.content.pm.PackageManager;

/** The installed app's version, as its package says. */
public final class AppVersionProvider {

    private AppVersionProvider() {
    }

    public static String getAppVersion(Context context) {
        try {
            // Flag 0 asks for no extra package details, since only versionName is used.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // A failed lookup yields empty text instead of an exception.
            return "";
        }
    }
}
