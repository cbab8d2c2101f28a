package com.server.auditor.ssh.client.database.adapters;

import android.database.sqlite.SQLiteOpenHelper;

/** The proxies table. */
public final class ProxyDBAdapter extends DbAdapter {

    public ProxyDBAdapter(SQLiteOpenHelper helper) {
        super(helper, "proxies");
    }
}
