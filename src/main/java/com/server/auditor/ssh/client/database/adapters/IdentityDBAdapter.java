/*
 * Maps IdentityDBModel to rows of the identities table. getEntityColumns gives the columns,
 * fromCursor reads one row into a model, and putValues writes a model back. getVisibleItems
 * filters on the visibility flag.
 */
package com.server.auditor.ssh.client.database.adapters;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

import com.server.auditor.ssh.client.database.models.IdentityDBModel;

import java.util.List;

/** The identities table. */
public final class IdentityDBAdapter extends EntityDBAdapter<IdentityDBModel> {

    public IdentityDBAdapter(SQLiteOpenHelper helper) {
        super(helper, "identities");
    }

    @Override
    protected String getEntityColumns() {
        // These column names must match the ones fromCursor reads and putValues writes.
        return "title TEXT, username TEXT, password TEXT, ssh_key_id INTEGER, is_visible INTEGER";
    }

    @Override
    protected IdentityDBModel fromCursor(Cursor c) {
        return new IdentityDBModel(getString(c, "title"), getString(c, "username"), getString(c, "password"),
                getLong(c, "ssh_key_id"), getBoolean(c, "is_visible"));
    }

    @Override
    protected void putValues(IdentityDBModel identity, ContentValues values) {
        values.put("title", identity.getTitle());
        values.put("username", identity.getUsername());
        values.put("password", identity.getPassword());
        values.put("ssh_key_id", identity.getSshKeyId());
        // The Boolean is stored as 1 or 0, which is what the is_visible = 1 filter in
        // getVisibleItems matches.
        values.put("is_visible", identity.isVisible());
    }

    /** The identities the user keeps in the vault (the pickers list these). */
    public List<IdentityDBModel> getVisibleItems() {
        return query("is_visible = 1");
    }
}
