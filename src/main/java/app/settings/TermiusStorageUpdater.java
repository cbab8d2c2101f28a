/*
 * Wraps a TermiusStorage so callers can switch its feature flag on; nothing here switches it off.
 */
package app.settings;

import com.server.auditor.ssh.client.app.TermiusStorage;

public final class TermiusStorageUpdater {
    private final TermiusStorage storage;

    public TermiusStorageUpdater(TermiusStorage termiusStorage) {
        this.storage = termiusStorage;
    }

    public final void enableFeature() {
        this.storage.setFeatureEnabled(true);
    }
}
