package com.server.auditor.ssh.client.models.properties;

/**
 * Settings of an SSH connection.
 */
public class SshProperties {

    private final String sshKey;

    public SshProperties(String sshKey) {
        this.sshKey = sshKey;
    }

    public String getSshKey() {
        return sshKey;
    }
}
