/*
 * Extends HostEditorBaseView with the calls a host editor screen receives to fill its fields and
 * switch its sections. Text fields such as label, address, port, password, note and tags take
 * ready-made strings. Group, identity and proxy selections arrive as boxed Long ids, paired with a
 * checked flag or with a Proxy or ProxyItem. Identity parts are addressed through the
 * IdentityEditorLayout enums for actions, fields and options. The remaining calls flip visibility
 * or the state of saving, loading, tags, advanced settings, keep-alive, forwarding and
 * compression.
 */
package com.server.auditor.ssh.client.contracts;

import com.server.auditor.ssh.client.models.proxy.Proxy;
import com.server.auditor.ssh.client.widget.editors.IdentityEditorLayout;

import java.util.List;

import vaultflow.ProxyItem;

public interface HostEditorView extends HostEditorBaseView {
    void showLabel(String label);
    void showHostname(String hostname);
    void showAddress(String address);
    void showUsername(String username);
    void showNameField(String name);
    void showUsernameField(String format);
    void setIdentityChecked(Long value, boolean checked);
    void setKeyChecked(boolean checked);
    void setPortVisible(boolean portVisible);
    void showPort(String port);
    void showPassword(String password);
    void showGroupField(String groupValue);
    void showHostTitle(String hostTitle);
    void closeScreen();
    void showGroup(Long groupId);
    void showProxies(List proxies);
    void setGroupChecked(Long value, boolean checked);
    void setActionState(IdentityEditorLayout.IdentityAction action, boolean visible);
    void setLoading(boolean isLoading);
    void showIdentity(Long identityId);
    void setProxyChecked(boolean checked);
    void showProxy(Proxy proxy, Long proxyId);
    void selectProxy(Long proxyId);
    void setProxyState(ProxyItem item, boolean isChecked);
    void setFieldState(IdentityEditorLayout.IdentityField field, boolean visible);
    void setSaveEnabled(boolean enabled);
    void setShowPassword(boolean isChecked);
    void setUseKeys(boolean isChecked);
    void showPortNumber(String port, int size);
    void showIdentityName(String format);
    void showValidationError();

    void showIdentityOption(IdentityEditorLayout.IdentityOption option);
    void setTagsVisible(boolean visible);
    void setAdvancedVisible(boolean visible);
    void setKeepAlive(boolean keepAlive);
    void setForwarding(boolean port);
    void setCompression(boolean compression);
    void showColor(String color);
    void showTags(String tags);
    void showNote(String note);
}
