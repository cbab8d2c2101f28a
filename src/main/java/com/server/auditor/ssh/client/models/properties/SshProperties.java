/*
 * Holds an SSH connection's own settings on top of the shared display ones, and resolves charset
 * and colour scheme by falling back from this object to the group's settings through
 * GroupSshConfigKt.findGroupValue. The key is fixed at construction, and every other field is set
 * afterwards through its setter. The two booleans treat an unset value differently: useMosh is a
 * primitive and starts false, while useAgentForwarding is boxed and reads as false until it is set
 * true.
 */
package com.server.auditor.ssh.client.models.properties;

import com.server.auditor.ssh.client.models.Identity;
import com.server.auditor.ssh.client.models.SnippetItem;
import com.server.auditor.ssh.client.models.proxy.Proxy;


import groupconfig.GroupSshConfigKt;

/**
 * Settings of an SSH connection. A null value is not set here and comes from the parent group.
 */
public class SshProperties extends ConnectionRemoteProperties {

    /**
     * Final and set only through a constructor; the no-argument constructor leaves it null.
     */
    private final String sshKey;
    private Integer port;
    private Identity identity;
    private Proxy proxy;
    private SnippetItem startupSnippet;
    private boolean useMosh;
    private String moshServerCommand;
    private Boolean useAgentForwarding;
    private String environmentVariables;

    public SshProperties(String sshKey) {
        this.sshKey = sshKey;
    }

    public SshProperties() {
        this(null);
    }

    public String getSshKey() {
        return sshKey;
    }

    public Integer getPort() { return port; }
    public void setPort(Integer port) { this.port = port; }
    public Identity getIdentity() { return identity; }
    public void setIdentity(Identity identity) { this.identity = identity; }
    public Proxy getProxy() { return proxy; }
    public void setProxy(Proxy proxy) { this.proxy = proxy; }
    public SnippetItem getStartupSnippet() { return startupSnippet; }
    public void setStartupSnippet(SnippetItem startupSnippet) { this.startupSnippet = startupSnippet; }
    public boolean isUseMosh() { return useMosh; }
    public void setUseMosh(boolean useMosh) { this.useMosh = useMosh; }
    public String getMoshServerCommand() { return moshServerCommand; }
    public void setMoshServerCommand(String moshServerCommand) { this.moshServerCommand = moshServerCommand; }
    /**
     * A null useAgentForwarding, meaning it was never set, reads as false, just as an explicit
     * false does.
     */
    public boolean isUseAgentForwarding() { return Boolean.TRUE.equals(useAgentForwarding); }
    public void setUseAgentForwarding(Boolean useAgentForwarding) { this.useAgentForwarding = useAgentForwarding; }
    /** NAME=value lines. */
    public String getEnvironmentVariables() { return environmentVariables; }
    public void setEnvironmentVariables(String environmentVariables) { this.environmentVariables = environmentVariables; }

    /** The own charset, else the nearest one the group and its parents set. */
    public String getMergedCharset(long groupId) {
        // Only a null own charset falls through to the group lookup; any set value, whatever it
        // holds, wins.
        return getCharset() != null ? getCharset() : GroupSshConfigKt.findGroupValue(groupId, SshProperties::getCharset);
    }

    @Override
    public String getMergedColorScheme(long groupId) {
        // Uses the same fallback as getMergedCharset, but reads the colour scheme from each
        // group's settings instead.
        return getColorScheme() != null ? getColorScheme() : GroupSshConfigKt.findGroupValue(groupId, SshProperties::getColorScheme);
    }
}
