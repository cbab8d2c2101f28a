package com.server.auditor.ssh.client.database.adapters;

import android.database.sqlite.SQLiteOpenHelper;

/** The ssh_certificates table. */
public final class SshCertificateDBAdapter extends DbAdapter {

    public SshCertificateDBAdapter(SQLiteOpenHelper helper) {
        super(helper, "ssh_certificates");
    }
}
