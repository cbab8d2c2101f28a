/*
 * Carries out the actions chosen on history entries: deleting records by id, reporting a used
 * host, passing a connection on as closed, and queuing a terminal session. Bulk deletion removes
 * each record found in the host store one by one. It then posts a single HistoryChangedEvent so
 * that listeners reload, and starts a full sync.
 */
package app.history2;

import android.content.Context;

import ui.callbacks.ConnectionActionListener;
import ui.callbacks.IdSelectionListener;

import com.valmenex.termius.libtermius.wrappers.TerminalConnectionManager;
import com.server.auditor.ssh.client.models.UsedHost;
import com.server.auditor.ssh.client.models.connections.Connection;
import com.server.auditor.ssh.client.models.properties.LocalProperties;
import com.server.auditor.ssh.client.models.properties.SshProperties;

import app.di.DatabaseHolder;

import entities.LastConnection;

import storage.HostCryptoProvider;

import utils.BusProvider;

public class HistoryActionHandler implements IdSelectionListener {
    
    private final Context context;
    private final ConnectionActionListener hostActions;
    private final Callbacks callbacks;
    
    
    public HistoryActionHandler(Context context, ConnectionActionListener hostActions, Callbacks callbacks) {
        this.context = context;
        this.hostActions = hostActions;
        this.callbacks = callbacks;
    }
    
    @Override
    public void onIdSelected(long id) {
    }
    
    @Override
    public void onIdsSelected(long[] id, boolean useId) {
        // Every id is deleted before one change event and one sync are sent, so listeners reload
        // once per batch rather than once per id.
        for (long id2 : id) {
            deleteConnection(id2);
        }
        BusProvider.getInstance().post(new HistoryChangedEvent());
        DatabaseHolder.getInstance().getSyncService().startFullSync();
    }
    
    public void saveConnection(Connection connection, long id) {
        // Reports the host as used first, then reads the SSH key for remote connections.
        hostActions.onHostUsed((UsedHost) connection);
        prepareSshKey(connection);
    }
    
    public void addToHost(Connection connection) {
        // Passes the connection to the host actions listener as closed, and that listener decides
        // what follows.
        hostActions.onConnectionClosed(connection);
    }
    
    public void connect(Connection connection) {
        // Queues the session start instead of opening it on this call.
        TerminalConnectionManager.enqueueStartTerminalSession(connection);
    }
    
    public interface Callbacks {
    }
    
    private void deleteConnection(long id) {
        final HostCryptoProvider uiEntityStore = HostCryptoProvider.Companion.getInstance();
        final LastConnection savedConnection = uiEntityStore.findById(id);
        // Ids with no stored record are skipped, so a duplicate id in a batch is deleted only
        // once.
        if (savedConnection == null) {
            return;
        }
        uiEntityStore.delete(savedConnection);
    }
    
    private void prepareSshKey(Connection connection) {
        final SshProperties sshProperties = connection.getSshProperties();
        LocalProperties localProperties = connection.getLocalProperties();
        
        // Only non-local connections read the key; the result is not used here.
        if ((localProperties == null || localProperties.getLocalPath() == null) && sshProperties != null) {
            sshProperties.getSshKey();
        }
    }
}
