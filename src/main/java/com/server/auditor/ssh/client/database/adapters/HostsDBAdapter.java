package com.server.auditor.ssh.client.database.adapters;

import android.database.sqlite.SQLiteOpenHelper;

/** The hosts table. */
public final class HostsDBAdapter extends DbAdapter {

    public HostsDBAdapter(SQLiteOpenHelper helper) {
        super(helper, "hosts");
    }
}
