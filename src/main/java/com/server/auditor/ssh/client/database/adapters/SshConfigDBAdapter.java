package com.server.auditor.ssh.client.database.adapters;

import android.database.sqlite.SQLiteOpenHelper;

/** The ssh_configs table. */
public final class SshConfigDBAdapter extends DbAdapter {

    public SshConfigDBAdapter(SQLiteOpenHelper helper) {
        super(helper, "ssh_configs");
    }
}
