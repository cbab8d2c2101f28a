/*
 * Sets sync status and timestamps on items before writing them through the table's
 * EntityDBAdapter, and clears whole tables through the plain DbAdapter.
 */
package com.server.auditor.ssh.client.database.adapters;

import java.time.Instant;

import data.Entity;

/**
 * Writes the user's changes to a table, marked so that the next sync sends them: new and changed
 * items wait as STATUS_UPDATE, a deleted item that the server knows waits as STATUS_DELETE, one it
 * never saw is removed at once (a missing one, null, needs nothing).
 */
public class ApiAdapter<T extends Entity> {

    /**
     * This is the same object as dbAdapter when the adapter is built from an EntityDBAdapter;
     * clear needs only the table name and helper.
     */
    private final DbAdapter table;

    private final EntityDBAdapter<T> dbAdapter;

    public ApiAdapter(EntityDBAdapter<T> dbAdapter) {
        this.table = dbAdapter;
        this.dbAdapter = dbAdapter;
    }

    /** The sync side of a table whose rows are no models: it can only clear them. */
    public ApiAdapter(DbAdapter table) {
        this.table = table;
        // Built this way, only clear uses the instance; postItem, putItem and deleteItem go
        // through dbAdapter.
        this.dbAdapter = null;
    }

    /** Removes every item of the table. */
    public void clear() {
        table.helper.getWritableDatabase().delete(table.getTableName(), null, null);
    }

    /** Stores a new item; returns its local id. */
    public Long postItem(T item) {
        item.setStatus(Entity.STATUS_UPDATE);
        // Instant.toString gives the current UTC time as ISO-8601 text, which is stored in
        // updated_at.
        item.setUpdatedAt(Instant.now().toString());
        return dbAdapter.insert(item);
    }

    public void putItem(T item) {
        item.setStatus(Entity.STATUS_UPDATE);
        item.setUpdatedAt(Instant.now().toString());
        dbAdapter.update(item);
    }

    public void deleteItem(T item) {
        if (item == null) {
            return;
        }
        // No server id means the server never had this item, so there is nothing to report and the
        // row is removed at once.
        if (item.getIdOnServer() == null) {
            dbAdapter.remove(item.getIdInDatabase());
        } else {
            item.setStatus(Entity.STATUS_DELETE);
            dbAdapter.update(item);
        }
    }
}
