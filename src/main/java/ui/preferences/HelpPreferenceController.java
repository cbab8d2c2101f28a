/*
 * Builds the help section of the settings screen. The rate-it and visit-site entries get click
 * handlers, while the debug panel entry is hidden and its listener cleared. The click handler
 * dispatches by identity on the stored fields. Rating opens a store URL, logs the press and saves
 * the current app version to shared preferences. Visiting opens the web site, and the debug branch
 * swaps a debug fragment into the content frame. When no app can handle a link, an alert shows the
 * URL instead.
 */
package ui.preferences;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.FragmentManager;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.debug.DebugPanelFragment;

import util.AppVersionProvider;
import util.RateItUrlProvider;

import app.analytics.AvoAnalytics;

import dialogs.AlertDialogBuilder;

import settings.BasePreferenceController;

public class HelpPreferenceController extends BasePreferenceController implements Preference.OnPreferenceClickListener {

    /**
     * Used only for the debug panel fragment transaction.
     */
    private final FragmentManager fragmentManager;
    private Preference ratePreference;
    private Preference visitSitePreference;
    private Preference debugPanelPreference;

    public HelpPreferenceController(Context context, FragmentManager fragmentManager, PreferenceCategory root) {
        super(context, root);
        this.fragmentManager = fragmentManager;
    }

    private void setupRateItPreference() {
        ratePreference = findPreference(R.string.settings_key_rate_it);
        // The summary is filled in by formatting the resource string with a fixed version string
        // and number.
        ratePreference.setSummary(String.format(context.getString(R.string.settings_rate_summary),
                "6.3.18", 830));
        ratePreference.setOnPreferenceClickListener(this);
    }

    private void setupDebugPanelPreference() {
        debugPanelPreference = findPreference(R.string.settings_key_debug_panel);
        // Hidden, with no click listener attached, so the debug branch of the click handler is not
        // reached through this entry.
        debugPanelPreference.setVisible(false);
        debugPanelPreference.setOnPreferenceClickListener(null);
    }

    private void setupVisitSitePreference() {
        visitSitePreference = findPreference(R.string.settings_key_visit_site);
        visitSitePreference.setOnPreferenceClickListener(this);
    }

    /**
     * Shows the URL that failed to open in a dialog whose only button, OK, just closes it.
     */
    private void showBrowserError(String url) {
        new AlertDialogBuilder(context)
                .setTitle(R.string.message_could_not_open_browser)
                .setMessage(url)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        if (preference == ratePreference) {
            Uri uri = Uri.parse(RateItUrlProvider.getRateUrl(context.getApplicationContext()));
            Intent rateItIntent = new Intent(Intent.ACTION_VIEW, uri);

            // startActivity throws ActivityNotFoundException when nothing handles the URI. The
            // analytics event is sent before the launch, and the version is saved only if the
            // launch succeeds.
            try {
                AvoAnalytics.getInstance().trackRatePressed();
                context.startActivity(rateItIntent);
                // Records under the survey key the app version at which rating was opened.
                sharedPreferences.edit()
                        .putString("customer_survey_reviewed_on_version",
                                AppVersionProvider.getAppVersion(context.getApplicationContext()))
                        .apply();
            } catch (ActivityNotFoundException e) {
                showBrowserError(uri.toString());
            }
        } else if (preference == visitSitePreference) {
            String termiusWebSite = context.getString(R.string.termius_web_site);
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(termiusWebSite));
            // Checks resolveActivity first instead of catching the exception; if no handler is
            // found, the error dialog shows the site URL.
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent);
            } else {
                showBrowserError(termiusWebSite);
            }
        } else if (preference == debugPanelPreference) {
            DebugPanelFragment fragment = new DebugPanelFragment();
            // Replaces the main content with the debug fragment and adds the change to the back
            // stack, so Back returns to settings.
            fragmentManager
                    .beginTransaction()
                    .replace(R.id.content_frame, fragment)
                    .addToBackStack(null)
                    .commit();
        }
        // Always false, whichever entry was clicked.
        return false;
    }

    @Override
    public void addPreferences() {
        // Each setup call assigns the field that the click handler compares against.
        setupRateItPreference();
        setupVisitSitePreference();
        setupDebugPanelPreference();
    }
}
