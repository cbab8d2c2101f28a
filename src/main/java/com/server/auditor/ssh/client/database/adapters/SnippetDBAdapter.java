/*
 * Maps SnippetDBModel to snippets rows, storing the title, the script and the local id of the
 * package the snippet is in.
 */
package com.server.auditor.ssh.client.database.adapters;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

import com.server.auditor.ssh.client.database.models.SnippetDBModel;

/** The snippets table. */
public final class SnippetDBAdapter extends EntityDBAdapter<SnippetDBModel> {

    public SnippetDBAdapter(SQLiteOpenHelper helper) {
        super(helper, "snippets");
    }

    @Override
    protected String getEntityColumns() {
        return "title TEXT, script TEXT, package_id INTEGER";
    }

    @Override
    protected SnippetDBModel fromCursor(Cursor c) {
        // package_id is read with getLong into the nullable packageId, and putValues writes it
        // back under the same column name.
        return new SnippetDBModel(getString(c, "title"), getString(c, "script"), getLong(c, "package_id"));
    }

    @Override
    protected void putValues(SnippetDBModel item, ContentValues values) {
        values.put("title", item.getTitle());
        values.put("script", item.getScript());
        values.put("package_id", item.getPackageId());
    }
}
