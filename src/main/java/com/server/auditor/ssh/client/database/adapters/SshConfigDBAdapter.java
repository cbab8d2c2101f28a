/*
 * Maps SshConfigDBModel to ssh_configs rows, ten columns from port to environment variables. The
 * startup snippet, proxy and identity are stored as their local ids.
 */
package com.server.auditor.ssh.client.database.adapters;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

import com.server.auditor.ssh.client.database.models.SshConfigDBModel;

/** The ssh_configs table: the SSH settings of hosts and groups. */
public final class SshConfigDBAdapter extends EntityDBAdapter<SshConfigDBModel> {

    public SshConfigDBAdapter(SQLiteOpenHelper helper) {
        super(helper, "ssh_configs");
    }

    @Override
    protected String getEntityColumns() {
        // The names here must match the reads in fromCursor and the writes in putValues.
        return "port INTEGER, use_mosh INTEGER, mosh_server_command TEXT, charset TEXT, color_scheme TEXT, use_agent_forwarding INTEGER, startup_snippet_id INTEGER, proxy_id INTEGER, identity_id INTEGER, environment_variables TEXT";
    }

    @Override
    protected SshConfigDBModel fromCursor(Cursor c) {
        // use_mosh and use_agent_forwarding go through getBooleanOrNull, so each keeps three
        // states: true, false, or not set. Not set means the value comes from the parent group.
        return new SshConfigDBModel(getInt(c, "port"), getBooleanOrNull(c, "use_mosh"), getString(c, "mosh_server_command"),
                getString(c, "charset"), getString(c, "color_scheme"), getBooleanOrNull(c, "use_agent_forwarding"),
                getLong(c, "startup_snippet_id"), getLong(c, "proxy_id"), getLong(c, "identity_id"),
                getString(c, "environment_variables"));
    }

    @Override
    protected void putValues(SshConfigDBModel item, ContentValues values) {
        values.put("port", item.getPort());
        // A null Boolean is stored as NULL, not as 0, which is what lets fromCursor tell "not set"
        // apart from false.
        values.put("use_mosh", item.getUseMosh());
        values.put("mosh_server_command", item.getMoshServerCommand());
        values.put("charset", item.getCharset());
        values.put("color_scheme", item.getColorScheme());
        values.put("use_agent_forwarding", item.getUseAgentForwarding());
        values.put("startup_snippet_id", item.getStartupSnippetId());
        values.put("proxy_id", item.getProxyId());
        values.put("identity_id", item.getIdentityId());
        values.put("environment_variables", item.getEnvironmentVariables());
    }
}
