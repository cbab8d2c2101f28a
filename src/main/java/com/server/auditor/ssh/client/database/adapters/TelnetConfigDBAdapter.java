package com.server.auditor.ssh.client.database.adapters;

import android.database.sqlite.SQLiteOpenHelper;

/** The telnet_configs table. */
public final class TelnetConfigDBAdapter extends DbAdapter {

    public TelnetConfigDBAdapter(SQLiteOpenHelper helper) {
        super(helper, "telnet_configs");
    }
}
