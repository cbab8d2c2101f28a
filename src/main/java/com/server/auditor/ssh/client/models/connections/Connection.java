/*
 * Holds two property sets for a connection. UsedHost fills the SSH properties for remote entries
 * and the local ones for a local terminal, leaving the other null.
 */
package com.server.auditor.ssh.client.models.connections;

import com.server.auditor.ssh.client.models.properties.LocalProperties;
import com.server.auditor.ssh.client.models.properties.SshProperties;

/**
 * A connection to a host: its SSH settings, or local settings for a local terminal.
 */
public class Connection {

    private final SshProperties sshProperties;
    private final LocalProperties localProperties;

    /**
     * Stores both values as given, with no check.
     */
    public Connection(SshProperties sshProperties, LocalProperties localProperties) {
        this.sshProperties = sshProperties;
        this.localProperties = localProperties;
    }

    public SshProperties getSshProperties() {
        return sshProperties;
    }

    public LocalProperties getLocalProperties() {
        return localProperties;
    }
}
