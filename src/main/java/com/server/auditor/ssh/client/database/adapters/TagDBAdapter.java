/*
 * Maps TagDBModel to tags rows with a single title column.
 */
package com.server.auditor.ssh.client.database.adapters;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

import com.server.auditor.ssh.client.database.models.TagDBModel;

/** The tags table. */
public final class TagDBAdapter extends EntityDBAdapter<TagDBModel> {

    public TagDBAdapter(SQLiteOpenHelper helper) {
        super(helper, "tags");
    }

    @Override
    protected String getEntityColumns() {
        return "title TEXT";
    }

    @Override
    protected TagDBModel fromCursor(Cursor c) {
        // Only the title is stored, so a tag read back always has isSelected false, its default in
        // TagDBModel, whatever it was when saved.
        return new TagDBModel(getString(c, "title"));
    }

    @Override
    protected void putValues(TagDBModel tag, ContentValues values) {
        values.put("title", tag.getTitle());
    }
}
