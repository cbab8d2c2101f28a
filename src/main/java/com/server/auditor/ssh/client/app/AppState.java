/*
 * Process-wide singleton that reads TermiusStorage's current instance on every call, so its
 * answers follow the latest stored values.
 */
package com.server.auditor.ssh.client.app;

import android.content.SharedPreferences;

/** The account state the editors check: signed in, Pro features, offline. */
public final class AppState {

    private static final AppState INSTANCE = new AppState();

    public static AppState getInstance() {
        return INSTANCE;
    }

    public boolean hasProFeatures() {
        return TermiusStorage.getInstance().isProModeActive();
    }

    public boolean isUserAuthenticated() {
        return TermiusStorage.getInstance().isSignedIn();
    }

    public boolean isOfflineMode() {
        // Offline means no stored API key, the inverse of isSyncAvailable.
        return !TermiusStorage.getInstance().isSyncAvailable();
    }

    public SharedPreferences getPreferences() {
        return TermiusStorage.getInstance().getPreferences();
    }
}
