/*
 * Points DbAdapter at the snippet_hosts table and adds no row mapping of its own.
 */
package com.server.auditor.ssh.client.database.adapters;

import android.database.sqlite.SQLiteOpenHelper;

/** The snippet_hosts table. */
public final class SnippetHostDBAdapter extends DbAdapter {

    public SnippetHostDBAdapter(SQLiteOpenHelper helper) {
        super(helper, "snippet_hosts");
    }
}
