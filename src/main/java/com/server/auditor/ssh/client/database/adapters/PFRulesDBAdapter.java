package com.server.auditor.ssh.client.database.adapters;

import android.database.sqlite.SQLiteOpenHelper;

/** The port_forwarding_rules table. */
public final class PFRulesDBAdapter extends DbAdapter {

    public PFRulesDBAdapter(SQLiteOpenHelper helper) {
        super(helper, "port_forwarding_rules");
    }
}
