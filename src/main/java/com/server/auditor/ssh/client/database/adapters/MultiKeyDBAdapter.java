/*
 * Points DbAdapter at the multi_keys table and adds no row mapping of its own.
 */
package com.server.auditor.ssh.client.database.adapters;

import android.database.sqlite.SQLiteOpenHelper;

/** The multi_keys table. */
public final class MultiKeyDBAdapter extends DbAdapter {

    public MultiKeyDBAdapter(SQLiteOpenHelper helper) {
        super(helper, "multi_keys");
    }
}
