/*
 * Maps the hosts table onto HostDBModel. The title, address and group id go to the constructor,
 * and the config ids and OS name are set afterwards; putValues writes the same columns back.
 */
package com.server.auditor.ssh.client.database.adapters;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

import com.server.auditor.ssh.client.database.models.HostDBModel;

import java.util.List;

/** The hosts table. */
public final class HostsDBAdapter extends EntityDBAdapter<HostDBModel> {

    public HostsDBAdapter(SQLiteOpenHelper helper) {
        super(helper, "hosts");
    }

    @Override
    protected String getEntityColumns() {
        return "title TEXT, address TEXT, group_id INTEGER, ssh_config_id INTEGER, telnet_config_id INTEGER, os_name TEXT";
    }

    @Override
    protected HostDBModel fromCursor(Cursor c) {
        // group_id, ssh_config_id and telnet_config_id are read through getLong, so a missing
        // value stays null.
        HostDBModel host = new HostDBModel(getString(c, "title"), getString(c, "address"), getLong(c, "group_id"));
        host.setSshConfigId(getLong(c, "ssh_config_id"));
        host.setTelnetConfigId(getLong(c, "telnet_config_id"));
        host.setOsName(getString(c, "os_name"));
        return host;
    }

    @Override
    protected void putValues(HostDBModel host, ContentValues values) {
        values.put("title", host.getTitle());
        values.put("address", host.getAddress());
        values.put("group_id", host.getGroupId());
        values.put("ssh_config_id", host.getSshConfigId());
        values.put("telnet_config_id", host.getTelnetConfigId());
        values.put("os_name", host.getOsName());
    }

    /** The hosts directly in the given group (null: the top level). */
    public List<HostDBModel> getItemsListByGroupId(Long groupId) {
        // IS NULL picks the hosts outside any group, since = never matches NULL. Both branches go
        // through query, so rows marked for deletion are skipped.
        return groupId == null ? query("group_id IS NULL") : query("group_id = ?", String.valueOf(groupId));
    }
}
