/*
 * Maps SnippetPackageDBModel to snippet_packages rows, whose only entity column is label.
 */
package com.server.auditor.ssh.client.database.adapters;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

import com.server.auditor.ssh.client.database.models.SnippetPackageDBModel;

/** The snippet_packages table. */
public final class SnippetPackageDBAdapter extends EntityDBAdapter<SnippetPackageDBModel> {

    public SnippetPackageDBAdapter(SQLiteOpenHelper helper) {
        super(helper, "snippet_packages");
    }

    @Override
    protected String getEntityColumns() {
        return "label TEXT";
    }

    @Override
    protected SnippetPackageDBModel fromCursor(Cursor c) {
        // A package is rebuilt from its label alone, which is the one column getEntityColumns
        // declares and putValues writes.
        return new SnippetPackageDBModel(getString(c, "label"));
    }

    @Override
    protected void putValues(SnippetPackageDBModel item, ContentValues values) {
        values.put("label", item.getLabel());
    }
}
