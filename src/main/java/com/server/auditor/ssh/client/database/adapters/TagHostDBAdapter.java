package com.server.auditor.ssh.client.database.adapters;

import android.database.sqlite.SQLiteOpenHelper;

/** The tag_hosts table. */
public final class TagHostDBAdapter extends DbAdapter {

    public TagHostDBAdapter(SQLiteOpenHelper helper) {
        super(helper, "tag_hosts");
    }
}
