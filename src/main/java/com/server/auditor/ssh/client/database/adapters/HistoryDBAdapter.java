/*
 * Keeps past connections in a plain DbAdapter table rather than an EntityDBAdapter. It therefore
 * writes and reads LastConnection fields itself, and no read applies a status filter. All reads go
 * through the private query, which sorts by ORDER, and insert writes the generated id back onto
 * the entry.
 */
package com.server.auditor.ssh.client.database.adapters;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import entities.LastConnection;

/** The connection history table, newest entries first. */
public final class HistoryDBAdapter extends DbAdapter {

    /**
     * created_at is TEXT, so entries are sorted as strings; entries with equal created_at put the
     * higher local id first.
     */
    private static final String ORDER = "created_at DESC, _id DESC";

    public HistoryDBAdapter(SQLiteOpenHelper helper) {
        super(helper, "history");
    }

    @Override
    protected String getColumns() {
        return super.getColumns() + ", host TEXT, port INTEGER, username TEXT, alias TEXT, type TEXT,"
                + " os_model_type TEXT, created_at TEXT";
    }

    /**
     * The local _id comes from SQLite and is stored on entry.id as well as returned. insertOrThrow
     * throws when the insert fails.
     */
    public long insert(LastConnection entry) {
        ContentValues values = new ContentValues();
        values.put("id_on_server", entry.remoteId);
        values.put("status", entry.status);
        values.put("host", entry.host);
        values.put("port", entry.port);
        values.put("username", entry.username);
        values.put("alias", entry.alias);
        values.put("type", entry.type);
        values.put("os_model_type", entry.osModelType);
        values.put("created_at", entry.createdAt);
        entry.id = helper.getWritableDatabase().insertOrThrow(getTableName(), null, values);
        return entry.id;
    }

    public LastConnection findById(long id) {
        // Like every read here, findById returns rows of any status.
        List<LastConnection> found = query("_id = ?", new String[]{String.valueOf(id)});
        return found.isEmpty() ? null : found.get(0);
    }

    public LastConnection findByRemoteId(long remoteId) {
        List<LastConnection> found = query("id_on_server = ?", new String[]{String.valueOf(remoteId)});
        return found.isEmpty() ? null : found.get(0);
    }

    public List<LastConnection> getAll() {
        // A null selection with null arguments reads every row, whatever its status.
        return query(null, null);
    }

    public List<LastConnection> getByStatus(int status) {
        return query("status = ?", new String[]{String.valueOf(status)});
    }

    public void delete(long id) {
        helper.getWritableDatabase().delete(getTableName(), "_id = ?", new String[]{String.valueOf(id)});
    }

    public void deleteByRemoteId(long remoteId) {
        // Removes every row with that server id, not just the first.
        helper.getWritableDatabase().delete(getTableName(), "id_on_server = ?", new String[]{String.valueOf(remoteId)});
    }

    public void clear() {
        helper.getWritableDatabase().delete(getTableName(), null, null);
    }

    /**
     * Unlike EntityDBAdapter.query, this method adds no status filter.
     */
    private List<LastConnection> query(String selection, String[] args) {
        SQLiteDatabase db = helper.getReadableDatabase();
        List<LastConnection> entries = new ArrayList<>();
        try (Cursor c = db.query(getTableName(), null, selection, args, null, null, ORDER)) {
            while (c.moveToNext()) {
                int remote = c.getColumnIndexOrThrow("id_on_server");
                // A NULL server id stays null. The constructor takes the fields in this order,
                // with status last, and _id is set afterwards.
                LastConnection entry = new LastConnection(c.isNull(remote) ? null : c.getLong(remote),
                        c.getString(c.getColumnIndexOrThrow("host")), c.getInt(c.getColumnIndexOrThrow("port")),
                        c.getString(c.getColumnIndexOrThrow("username")), c.getString(c.getColumnIndexOrThrow("alias")),
                        c.getString(c.getColumnIndexOrThrow("type")), c.getString(c.getColumnIndexOrThrow("os_model_type")),
                        c.getString(c.getColumnIndexOrThrow("created_at")), c.getInt(c.getColumnIndexOrThrow("status")));
                entry.id = c.getLong(c.getColumnIndexOrThrow("_id"));
                entries.add(entry);
            }
        }
        return entries;
    }
}
