/*
 * Points DbAdapter at the ssh_config_identities table; no columns or row mapping are declared
 * here.
 */
package com.server.auditor.ssh.client.database.adapters;

import android.database.sqlite.SQLiteOpenHelper;

/** The ssh_config_identities table. */
public final class SshConfigIdentityDBAdapter extends DbAdapter {

    public SshConfigIdentityDBAdapter(SQLiteOpenHelper helper) {
        super(helper, "ssh_config_identities");
    }
}
