/*
 * Inflates the settings XML, then creates one controller per category. Each controller does its
 * work in its constructor, so the instances are not kept.
 */
package settings;

import android.content.Context;
import android.os.Bundle;

import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceFragmentCompat;

import com.server.auditor.ssh.client.R;

import ui.preferences.AccountPreferenceController;
import ui.preferences.HelpPreferenceController;
import ui.preferences.NotificationPreferenceController;
import ui.preferences.ThemePreferenceController;

/** The settings screen: a controller sets up each category's preferences. */
public class SettingsFragment extends PreferenceFragmentCompat {

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // The XML must be set first, because the categories are looked up in it.
        setPreferencesFromResource(R.xml.settings, rootKey);
        Context context = requireActivity();
        // The account and help controllers also get the parent fragment manager, which the other
        // two don't need.
        new AccountPreferenceController(context, getParentFragmentManager(), category(R.string.settings_key_account_category));
        new ThemePreferenceController(context, category(R.string.settings_key_appearance_category));
        new NotificationPreferenceController(context, category(R.string.settings_key_notification_category));
        new HelpPreferenceController(context, getParentFragmentManager(), category(R.string.settings_key_help_category));
    }

    private PreferenceCategory category(int keyId) {
        // The result is null when the XML has no preference with that key; a key naming another
        // kind of preference fails with ClassCastException.
        return findPreference(getString(keyId));
    }
}
