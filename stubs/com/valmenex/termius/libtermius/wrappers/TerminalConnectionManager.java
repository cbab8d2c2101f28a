// Stand-in for the terminal library's connection manager, which can't be had here.
package com.valmenex.termius.libtermius.wrappers;

import com.server.auditor.ssh.client.models.connections.Connection;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the terminal library's connection manager: no terminal can run here, so a session
 * start is only queued, in order, for whatever would open it.
 */
public final class TerminalConnectionManager {

    private static final List<Connection> QUEUE = new ArrayList<>();

    private TerminalConnectionManager() {
    }

    public static synchronized void enqueueStartTerminalSession(Connection connection) {
        QUEUE.add(connection);
    }

    public static synchronized List<Connection> getQueuedSessions() {
        return new ArrayList<>(QUEUE);
    }
}
