/*
 * Holds a group's fields as nullable references, so a group can lack a parent, an SSH config or a
 * telnet config. Plain getters and setters are the only access.
 */
package com.server.auditor.ssh.client.database.models;

import data.Entity;

/**
 * A group of hosts. Groups nest: parentGroupId is the local id of the group it is in (null at the
 * top). Its SSH and telnet settings are rows of their own tables; hosts in it inherit them.
 */
public class GroupDBModel extends Entity {

    private String title;
    private Long parentGroupId;
    /**
     * sshConfigId and telnetConfigId are the local ids of rows in ssh_configs and telnet_configs,
     * and they are null when the group has no row there.
     */
    private Long sshConfigId;
    private Long telnetConfigId;
    /**
     * This is set apart from parentGroupId, and nothing here keeps the two in step, so a caller
     * that changes one must change the other.
     */
    private GroupDBModel parentGroupDBModel;

    public GroupDBModel(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Long getParentGroupId() {
        return parentGroupId;
    }

    public void setParentGroupId(Long parentGroupId) {
        this.parentGroupId = parentGroupId;
    }

    /** The parent group, when the caller has loaded it (not stored). */
    public GroupDBModel getParentGroupDBModel() {
        return parentGroupDBModel;
    }

    public void setParentGroupDBModel(GroupDBModel parentGroupDBModel) {
        this.parentGroupDBModel = parentGroupDBModel;
    }

    public Long getSshConfigId() {
        return sshConfigId;
    }

    public void setSshConfigId(Long sshConfigId) {
        this.sshConfigId = sshConfigId;
    }

    public Long getTelnetConfigId() {
        return telnetConfigId;
    }

    public void setTelnetConfigId(Long telnetConfigId) {
        this.telnetConfigId = telnetConfigId;
    }
}
