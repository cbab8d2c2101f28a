/*
 * Subclasses supply their extra columns, build a model from a cursor row, and put their fields
 * into content values; this class adds the shared sync columns around them. Lookups by local or
 * server id read every row, while getItemList, getChangedItems and the protected query add a
 * status filter. All reads run through read, which fills the shared fields after fromCursor.
 * mergeFromServer ties lookup, insert and update together for incoming items.
 */
package com.server.auditor.ssh.client.database.adapters;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import data.Entity;
import ui.callbacks.ContentValuesConverter;

/**
 * A table of synced entities: reads them back as models and writes them through their content
 * values. Rows marked for deletion stay until the server has been told, and lists leave them out.
 */
public abstract class EntityDBAdapter<T extends Entity> extends DbAdapter implements ContentValuesConverter {

    /**
     * Appended to query selections, so that lists skip rows still waiting to tell the server of a
     * deletion.
     */
    private static final String NOT_DELETED = "status != " + Entity.STATUS_DELETE;

    protected EntityDBAdapter(SQLiteOpenHelper helper, String tableName) {
        super(helper, tableName);
    }

    /** The columns of this table beyond the ones every synced table has. */
    protected abstract String getEntityColumns();

    protected abstract T fromCursor(Cursor cursor);

    protected abstract void putValues(T entity, ContentValues values);

    @Override
    protected String getColumns() {
        // A subclass's column names must not repeat the shared ones, or CREATE TABLE fails with a
        // duplicate column.
        return super.getColumns() + ", encrypted_with INTEGER, updated_at TEXT, " + getEntityColumns();
    }

    @Override
    @SuppressWarnings("unchecked")
    public ContentValues toContentValues(Entity entity) {
        ContentValues values = new ContentValues();
        values.put("id_on_server", entity.getIdOnServer());
        values.put("status", entity.getStatus());
        values.put("encrypted_with", entity.getEncryptedWith());
        values.put("updated_at", entity.getUpdatedAt());
        // The cast is unchecked, so an Entity of another type fails inside putValues with a
        // ClassCastException.
        putValues((T) entity, values);
        return values;
    }

    public T getItemByLocalId(long id) {
        // first reads without the status filter, so a row marked for deletion is still found by
        // its local or server id.
        return first("_id = ?", String.valueOf(id));
    }

    public T getItemByRemoteId(long remoteId) {
        return first("id_on_server = ?", String.valueOf(remoteId));
    }

    /** Every item not marked for deletion. */
    public List<T> getItemList() {
        return query(NOT_DELETED);
    }

    /** The items changed here that the sync has not sent yet. */
    public List<T> getChangedItems() {
        return query("status = ?", String.valueOf(Entity.STATUS_UPDATE));
    }

    /** Inserts the item and gives it its new local id. */
    public long insert(T item) {
        // insertOrThrow throws an SQLException instead of returning -1 when the row cannot be
        // written.
        long id = helper.getWritableDatabase().insertOrThrow(getTableName(), null, toContentValues(item));
        item.setIdInDatabase(id);
        return id;
    }

    public void update(T item) {
        // Every column is rewritten from the item, including status and updated_at.
        helper.getWritableDatabase().update(getTableName(), toContentValues(item), "_id = ?",
                new String[]{String.valueOf(item.getIdInDatabase())});
    }

    public void remove(long id) {
        helper.getWritableDatabase().delete(getTableName(), "_id = ?", new String[]{String.valueOf(id)});
    }

    /**
     * Stores an item as the server sent it: the row with its server id is updated, or a new one is
     * made. Returns the local id.
     */
    public long mergeFromServer(T item) {
        item.setStatus(Entity.STATUS_SYNCED);
        // getItemByRemoteId also matches a row marked for deletion, which is then overwritten with
        // STATUS_SYNCED and the server's fields.
        T stored = getItemByRemoteId(item.getIdOnServer());
        if (stored == null) {
            return insert(item);
        }
        // Taking the stored local id makes update hit the existing row instead of creating a new
        // one.
        item.setIdInDatabase(stored.getIdInDatabase());
        update(item);
        return item.getIdInDatabase();
    }

    /** The items not marked for deletion that match the selection (with ? for each argument). */
    protected List<T> query(String selection, String... args) {
        // The filter is added only once: "title = ?" becomes "(title = ?) AND status != " followed
        // by the STATUS_DELETE value. The parentheses keep an OR in the selection from escaping
        // the filter.
        String where = selection.equals(NOT_DELETED) ? selection : "(" + selection + ") AND " + NOT_DELETED;
        return read(where, args);
    }

    private T first(String selection, String... args) {
        List<T> found = read(selection, args);
        return found.isEmpty() ? null : found.get(0);
    }

    private List<T> read(String selection, String[] args) {
        SQLiteDatabase db = helper.getReadableDatabase();
        List<T> items = new ArrayList<>();
        // try-with-resources closes the cursor. Rows come back in _id order, so results follow
        // insertion order.
        try (Cursor c = db.query(getTableName(), null, selection, args, null, null, "_id")) {
            while (c.moveToNext()) {
                T item = fromCursor(c);
                // The shared fields are set after fromCursor, so subclasses need not read them.
                item.setIdInDatabase(c.getLong(c.getColumnIndexOrThrow("_id")));
                item.setIdOnServer(getLong(c, "id_on_server"));
                item.setStatus(c.getInt(c.getColumnIndexOrThrow("status")));
                item.setEncryptedWith(getLong(c, "encrypted_with"));
                item.setUpdatedAt(getString(c, "updated_at"));
                items.add(item);
            }
        }
        return items;
    }

    protected static String getString(Cursor c, String column) {
        return c.getString(c.getColumnIndexOrThrow(column));
    }

    protected static Long getLong(Cursor c, String column) {
        int index = c.getColumnIndexOrThrow(column);
        // isNull is checked first, so a NULL column comes back as null rather than a number.
        return c.isNull(index) ? null : c.getLong(index);
    }

    protected static Integer getInt(Cursor c, String column) {
        int index = c.getColumnIndexOrThrow(column);
        return c.isNull(index) ? null : c.getInt(index);
    }

    protected static boolean getBoolean(Cursor c, String column) {
        return c.getInt(c.getColumnIndexOrThrow(column)) != 0;
    }

    protected static Boolean getBooleanOrNull(Cursor c, String column) {
        Integer value = getInt(c, column);
        return value == null ? null : value != 0;
    }
}
