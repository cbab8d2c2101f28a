/*
 * Points DbAdapter at the shared_ssh_config_identities table. The class sits in its own package,
 * so it reaches DbAdapter through an import.
 */
package com.server.auditor.ssh.client.database.adapters.credentialssharing;

import android.database.sqlite.SQLiteOpenHelper;
import com.server.auditor.ssh.client.database.adapters.DbAdapter;

/** The shared_ssh_config_identities table. */
public final class SharedSshConfigIdentityDBAdapter extends DbAdapter {

    public SharedSshConfigIdentityDBAdapter(SQLiteOpenHelper helper) {
        super(helper, "shared_ssh_config_identities");
    }
}
