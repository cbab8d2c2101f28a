package com.server.auditor.ssh.client.database.adapters;

import android.database.sqlite.SQLiteOpenHelper;

/** The tags table. */
public final class TagDBAdapter extends DbAdapter {

    public TagDBAdapter(SQLiteOpenHelper helper) {
        super(helper, "tags");
    }
}
