package com.server.auditor.ssh.client.database.adapters;

import android.database.sqlite.SQLiteOpenHelper;

/** The chain_hosts table. */
public final class ChainHostsDBAdapter extends DbAdapter {

    public ChainHostsDBAdapter(SQLiteOpenHelper helper) {
        super(helper, "chain_hosts");
    }
}
