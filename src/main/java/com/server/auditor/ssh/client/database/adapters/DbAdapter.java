/*
 * Holds the open helper and table name that subclasses use. Subclasses widen the column list by
 * overriding getColumns, which both createTable and recreateTable use.
 */
package com.server.auditor.ssh.client.database.adapters;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Base of the DB adapters: each adapter owns one table of the app's database.
 */
public abstract class DbAdapter {

    protected final SQLiteOpenHelper helper;

    private final String tableName;

    protected DbAdapter(SQLiteOpenHelper helper, String tableName) {
        this.helper = helper;
        this.tableName = tableName;
    }

    public String getTableName() {
        return tableName;
    }

    /** The table's columns. Every synced item has a local id, a server id and a status. */
    protected String getColumns() {
        return "_id INTEGER PRIMARY KEY AUTOINCREMENT, id_on_server INTEGER, status INTEGER";
    }

    public void createTable(SQLiteDatabase db) {
        // IF NOT EXISTS makes the call harmless on an existing table, but it does not add new
        // columns to one.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + tableName + " (" + getColumns() + ")");
    }

    /** Drops the table with its rows and creates it empty. */
    public void recreateTable() {
        SQLiteDatabase db = helper.getWritableDatabase();
        // Dropping first means recreateTable also brings the table to the current column list.
        db.execSQL("DROP TABLE IF EXISTS " + tableName);
        createTable(db);
    }
}
