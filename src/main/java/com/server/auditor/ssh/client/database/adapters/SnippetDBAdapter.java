package com.server.auditor.ssh.client.database.adapters;

import android.database.sqlite.SQLiteOpenHelper;

/** The snippets table. */
public final class SnippetDBAdapter extends DbAdapter {

    public SnippetDBAdapter(SQLiteOpenHelper helper) {
        super(helper, "snippets");
    }
}
