/*
 * Creates the completions table with only the base columns: local id, server id and status.
 */
package com.server.auditor.ssh.client.database.adapters;

import android.database.sqlite.SQLiteOpenHelper;

/** The completions table. */
public final class CompletionDBAdapter extends DbAdapter {

    public CompletionDBAdapter(SQLiteOpenHelper helper) {
        super(helper, "completions");
    }
}
