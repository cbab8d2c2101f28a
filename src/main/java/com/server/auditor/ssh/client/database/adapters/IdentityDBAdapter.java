package com.server.auditor.ssh.client.database.adapters;

import android.database.sqlite.SQLiteOpenHelper;

/** The identities table. */
public final class IdentityDBAdapter extends DbAdapter {

    public IdentityDBAdapter(SQLiteOpenHelper helper) {
        super(helper, "identities");
    }
}
