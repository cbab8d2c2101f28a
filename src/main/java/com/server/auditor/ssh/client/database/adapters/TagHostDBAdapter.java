/*
 * Maps TagHostDBModel, the link between one tag and one host by their local ids, to tag_hosts
 * rows.
 */
package com.server.auditor.ssh.client.database.adapters;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

import com.server.auditor.ssh.client.database.models.TagHostDBModel;

/** The tag_hosts table: which host carries which tag. */
public final class TagHostDBAdapter extends EntityDBAdapter<TagHostDBModel> {

    public TagHostDBAdapter(SQLiteOpenHelper helper) {
        super(helper, "tag_hosts");
    }

    @Override
    protected String getEntityColumns() {
        return "tag_id INTEGER, host_id INTEGER";
    }

    @Override
    protected TagHostDBModel fromCursor(Cursor c) {
        // Both ids are read straight from the Cursor as primitive longs, matching the model's
        // non-null vals. getColumnIndexOrThrow throws when a column is absent.
        return new TagHostDBModel(c.getLong(c.getColumnIndexOrThrow("tag_id")), c.getLong(c.getColumnIndexOrThrow("host_id")));
    }

    @Override
    protected void putValues(TagHostDBModel tagHost, ContentValues values) {
        values.put("tag_id", tagHost.getTagId());
        values.put("host_id", tagHost.getHostId());
    }
}
