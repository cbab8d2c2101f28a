/*
 * Carries the one setting of a local terminal, its path, which is fixed at construction and never
 * changed afterwards.
 */
package com.server.auditor.ssh.client.models.properties;

/**
 * Settings of a local terminal connection.
 */
public class LocalProperties {

    private final String localPath;

    public LocalProperties(String localPath) {
        this.localPath = localPath;
    }

    public String getLocalPath() {
        return localPath;
    }
}
