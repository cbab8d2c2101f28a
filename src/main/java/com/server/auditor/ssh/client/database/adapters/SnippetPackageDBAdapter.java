package com.server.auditor.ssh.client.database.adapters;

import android.database.sqlite.SQLiteOpenHelper;

/** The snippet_packages table. */
public final class SnippetPackageDBAdapter extends DbAdapter {

    public SnippetPackageDBAdapter(SQLiteOpenHelper helper) {
        super(helper, "snippet_packages");
    }
}
