/*
 * Binds DbAdapter to the shared_telnet_config_identities table and adds nothing else. Like its SSH
 * counterpart, it imports DbAdapter from the adapters package.
 */
package com.server.auditor.ssh.client.database.adapters.credentialssharing;

import android.database.sqlite.SQLiteOpenHelper;
import com.server.auditor.ssh.client.database.adapters.DbAdapter;

/** The shared_telnet_config_identities table. */
public final class SharedTelnetConfigIdentityDBAdapter extends DbAdapter {

    public SharedTelnetConfigIdentityDBAdapter(SQLiteOpenHelper helper) {
        super(helper, "shared_telnet_config_identities");
    }
}
