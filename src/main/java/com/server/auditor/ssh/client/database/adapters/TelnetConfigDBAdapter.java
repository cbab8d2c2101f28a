/*
 * Maps TelnetConfigDBModel to telnet_configs rows, storing the port, the charset, the color scheme
 * and the local id of the identity used.
 */
package com.server.auditor.ssh.client.database.adapters;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

import com.server.auditor.ssh.client.database.models.TelnetConfigDBModel;

/** The telnet_configs table: the telnet settings of hosts and groups. */
public final class TelnetConfigDBAdapter extends EntityDBAdapter<TelnetConfigDBModel> {

    public TelnetConfigDBAdapter(SQLiteOpenHelper helper) {
        super(helper, "telnet_configs");
    }

    @Override
    protected String getEntityColumns() {
        return "port INTEGER, charset TEXT, color_scheme TEXT, identity_id INTEGER";
    }

    @Override
    protected TelnetConfigDBModel fromCursor(Cursor c) {
        // Fields are read in constructor order (port, charset, color scheme, identity id),
        // matching the four columns that getEntityColumns declares.
        return new TelnetConfigDBModel(getInt(c, "port"), getString(c, "charset"), getString(c, "color_scheme"),
                getLong(c, "identity_id"));
    }

    @Override
    protected void putValues(TelnetConfigDBModel item, ContentValues values) {
        values.put("port", item.getPort());
        values.put("charset", item.getCharset());
        values.put("color_scheme", item.getColorScheme());
        // identity_id holds only an id; the identity's own fields live in the identities table.
        values.put("identity_id", item.getIdentityId());
    }
}
