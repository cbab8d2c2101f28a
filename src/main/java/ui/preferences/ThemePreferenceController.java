/*
 * Manages the theme list entry. Setup shows the saved theme name as the summary, defaulting to
 * "Light". A change writes the new value to shared preferences, to the list preference and to app
 * storage, then updates the summary. When the context is exactly the navigation drawer activity,
 * it sets the theme-changed flag and recreates that activity so the new theme takes effect.
 */
package ui.preferences;

import android.content.Context;

import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.TermiusStorage;
import com.server.auditor.ssh.client.navigation.SshNavigationDrawerActivity;

import settings.BasePreferenceController;

public class ThemePreferenceController extends BasePreferenceController implements Preference.OnPreferenceChangeListener {

    private ListPreference themePreference;

    public ThemePreferenceController(Context context, PreferenceCategory root) {
        super(context, root);
    }

    private void setupThemePreference() {
        themePreference = (ListPreference) findPreference(R.string.settings_key_theme);
        // Reads under the same key the preference uses, so a missing value shows "Light".
        String theme = sharedPreferences.getString(context.getString(R.string.settings_key_theme), "Light");
        themePreference.setSummary(theme);
        themePreference.setOnPreferenceChangeListener(this);
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // newValue is cast to String, which is the type a ListPreference supplies for its entry
        // value.
        if (preference == themePreference) {
            sharedPreferences.edit().putString(preference.getKey(),
                    (String)newValue).apply();
            ((ListPreference) preference).setValue((String)newValue);
            TermiusStorage.getInstance().setTheme((String)newValue);
            themePreference.setSummary((String)newValue);
            // Compares exact class names, so only the drawer activity class itself, not a
            // subclass, triggers the recreate.
            if (context.getClass().getName().equals(
                    SshNavigationDrawerActivity.class.getName())) {
                TermiusStorage.setThemeChanged(true);
                ((SshNavigationDrawerActivity) context).recreate();
            }
        }
        // Returning false stops the framework from saving the value again, since the code above
        // has already written it.
        return false;
    }

    @Override
    public void addPreferences() {
        setupThemePreference();
    }
}
