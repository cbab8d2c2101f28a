/*
 * Points DbAdapter at the telnet_config_identities table, with no columns or row mapping declared
 * here.
 */
package com.server.auditor.ssh.client.database.adapters;

import android.database.sqlite.SQLiteOpenHelper;

/** The telnet_config_identities table. */
public final class TelnetConfigIdentityDBAdapter extends DbAdapter {

    public TelnetConfigIdentityDBAdapter(SQLiteOpenHelper helper) {
        super(helper, "telnet_config_identities");
    }
}
