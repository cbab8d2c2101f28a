/*
 * Points DbAdapter at the known_hosts table and adds no columns or row mapping of its own.
 */
package com.server.auditor.ssh.client.database.adapters;

import android.database.sqlite.SQLiteOpenHelper;

/** The known_hosts table. */
public final class KnownHostsDBAdapter extends DbAdapter {

    public KnownHostsDBAdapter(SQLiteOpenHelper helper) {
        super(helper, "known_hosts");
    }
}
