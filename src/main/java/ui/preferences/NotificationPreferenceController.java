/*
 * Shows a notification settings entry whose title depends on whether the app's notifications are
 * enabled, and opens the system's per-app notification settings when tapped. The title is computed
 * once during setup, so it reflects the state at that moment.
 */
package ui.preferences;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;

import com.server.auditor.ssh.client.R;

import settings.BasePreferenceController;

public class NotificationPreferenceController extends BasePreferenceController
        implements Preference.OnPreferenceClickListener {

    private Preference notificationPreference;

    public NotificationPreferenceController(Context context, PreferenceCategory root) {
        super(context, root);
    }

    private void setupNotificationPreference() {
        notificationPreference = findPreference(R.string.settings_key_notification);
        notificationPreference.setOnPreferenceClickListener(this);

        // NotificationManagerCompat reports the app-wide enabled state; when it is disabled, the
        // entry uses the "allow" title.
        boolean isNotificationEnabled = NotificationManagerCompat.from(context).areNotificationsEnabled();

        if (!isNotificationEnabled) {
            notificationPreference.setTitle(R.string.settings_notification_icon_title_allow);
        } else {
            notificationPreference.setTitle(R.string.settings_notification_icon_title);
        }
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        if (preference == notificationPreference) {
            // Targets the system notification settings screen for this app's package.
            Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, "com.server.auditor.ssh.client");
            intent.putExtra(Settings.EXTRA_CHANNEL_ID, preference.getContext().getApplicationInfo().uid);

            // Launches only when some activity resolves the intent; otherwise the tap does nothing
            // but is still reported as handled.
            if (intent.resolveActivity(preference.getContext().getPackageManager()) != null) {
                preference.getContext().startActivity(intent);
            }
            // True marks the click as consumed, unlike the other controllers, which return false.
            return true;
        }
        return false;
    }

    @Override
    public void addPreferences() {
        setupNotificationPreference();
    }
}
