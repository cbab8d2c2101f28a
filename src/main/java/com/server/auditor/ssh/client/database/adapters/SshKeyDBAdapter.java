package com.server.auditor.ssh.client.database.adapters;

import android.database.sqlite.SQLiteOpenHelper;

/** The ssh_keys table. */
public final class SshKeyDBAdapter extends DbAdapter {

    public SshKeyDBAdapter(SQLiteOpenHelper helper) {
        super(helper, "ssh_keys");
    }
}
