/*
 * Holds a telnet connection's port and identity beside the shared display settings. It resolves
 * charset and colour scheme by falling back to the group's telnet settings through
 * TelnetPropertiesStore.findGroupValue rather than the SSH lookup.
 */
package com.server.auditor.ssh.client.models.properties;

import com.server.auditor.ssh.client.models.Identity;

import storage.TelnetPropertiesStore;

/**
 * Settings of a telnet connection. A null value is not set here and comes from the parent group.
 */
public class TelnetProperties extends ConnectionRemoteProperties {

    private Integer port;
    private Identity identity;

    public Integer getPort() { return port; }
    public void setPort(Integer port) { this.port = port; }
    public Identity getIdentity() { return identity; }
    public void setIdentity(Identity identity) { this.identity = identity; }

    /** The own charset, else the nearest one the group and its parents set. */
    public String getMergedCharset(long groupId) {
        // Only a null own charset falls through, so a set value always wins over any group's.
        return getCharset() != null ? getCharset() : TelnetPropertiesStore.findGroupValue(groupId, TelnetProperties::getCharset);
    }

    @Override
    public String getMergedColorScheme(long groupId) {
        return getColorScheme() != null ? getColorScheme() : TelnetPropertiesStore.findGroupValue(groupId, TelnetProperties::getColorScheme);
    }
}
