/*
 * Receives notice when a connection opens or closes, and when a used host is recorded.
 */
package ui.callbacks;

import com.server.auditor.ssh.client.models.UsedHost;
import com.server.auditor.ssh.client.models.connections.Connection;

public interface ConnectionActionListener {

    void onConnectionOpened(Connection connection);

    void onConnectionClosed(Connection connection);

    void onHostUsed(UsedHost usedHost);
}
