package com.server.auditor.ssh.client.database.adapters;

import android.database.sqlite.SQLiteOpenHelper;

/** The groups table. */
public final class GroupDBAdapter extends DbAdapter {

    public GroupDBAdapter(SQLiteOpenHelper helper) {
        super(helper, "groups");
    }
}
