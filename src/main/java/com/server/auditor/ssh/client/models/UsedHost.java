/*
 * Wraps one LastConnection history entry as a Connection, reading every field from the entry on
 * each call. The entry's type string decides the shape. A local terminal gets LocalProperties
 * built from the entry's host and no SSH properties. Any other type gets SshProperties made from
 * null and no local properties.
 */
package com.server.auditor.ssh.client.models;

import com.server.auditor.ssh.client.models.connections.Connection;
import com.server.auditor.ssh.client.models.properties.LocalProperties;
import com.server.auditor.ssh.client.models.properties.SshProperties;

import java.net.URI;
import java.net.URISyntaxException;

import entities.LastConnection;
import types.ConnectionType;

/**
 * A connection from the history, as the screens show and reopen it.
 */
public class UsedHost extends Connection {

    private final LastConnection entry;

    public UsedHost(LastConnection entry) {
        // entry.type must match a ConnectionType constant name exactly, as valueOf requires, or
        // construction throws.
        super(ConnectionType.valueOf(entry.type) == ConnectionType.local ? null : new SshProperties(null),
                ConnectionType.valueOf(entry.type) == ConnectionType.local ? new LocalProperties(entry.host) : null);
        this.entry = entry;
    }

    public long getId() {
        return entry.id;
    }

    public Long getRemoteId() {
        return entry.remoteId;
    }

    /** The address as a URI (scheme = type), or null for a local terminal or an unusable host. */
    public URI getUri() {
        if (getType() == ConnectionType.local) {
            return null;
        }
        try {
            // A port of 0 or less becomes -1, URI's value for no port, so no port appears in the
            // text. Parts that can't form a valid URI give null.
            return new URI(entry.type, entry.username, entry.host, entry.port > 0 ? entry.port : -1, null, null, null);
        } catch (URISyntaxException e) {
            return null;
        }
    }

    public String getHost() {
        return entry.host;
    }

    public String getAlias() {
        return entry.alias;
    }

    public ConnectionType getType() {
        return ConnectionType.valueOf(entry.type);
    }

    public String getOsModelType() {
        return entry.osModelType;
    }

    public String getCreatedAt() {
        return entry.createdAt;
    }
}
