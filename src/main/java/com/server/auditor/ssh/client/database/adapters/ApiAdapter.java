package com.server.auditor.ssh.client.database.adapters;

/**
 * The sync side of a table: the items that the sync sends and receives, synced or not.
 */
public class ApiAdapter {

    private final DbAdapter table;

    public ApiAdapter(DbAdapter table) {
        this.table = table;
    }

    /** Removes every item of the table. */
    public void clear() {
        table.helper.getWritableDatabase().delete(table.getTableName(), null, null);
    }
}
