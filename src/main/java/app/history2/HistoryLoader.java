package app.history2;

import android.content.Context;

import androidx.loader.content.AsyncTaskLoader;

import com.server.auditor.ssh.client.app.TermiusStorage;
import com.server.auditor.ssh.client.database.adapters.HostsDBAdapter;
import com.server.auditor.ssh.client.models.UsedHost;
import com.valmenex.termius.libtermius.wrappers.SessionManager;

import java.util.List;

import storage.HostCryptoProvider;

/**
 * Loads the connection history, newest first, off the main thread: every entry while synced,
 * otherwise the entries made on this device.
 */
public class HistoryLoader extends AsyncTaskLoader<List<UsedHost>> {

    private final TermiusStorage appStorage;
    private final HostCryptoProvider store;

    public HistoryLoader(Context context, TermiusStorage appStorage, HostCryptoProvider store,
                         HostsDBAdapter hostDbAdapter, SessionManager sessionManager) {
        super(context);
        this.appStorage = appStorage;
        this.store = store;
    }

    @Override
    public List<UsedHost> loadInBackground() {
        return appStorage.isSyncAvailable() ? store.getAllEntries() : store.getLocalEntries();
    }
}
