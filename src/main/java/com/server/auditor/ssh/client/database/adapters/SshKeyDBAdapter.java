/*
 * Maps SshKeyDBModel to ssh_keys rows, storing the label, the passphrase, both halves of the key
 * pair, and the datetime text.
 */
package com.server.auditor.ssh.client.database.adapters;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

import com.server.auditor.ssh.client.database.models.SshKeyDBModel;

/** The ssh_keys table. */
public final class SshKeyDBAdapter extends EntityDBAdapter<SshKeyDBModel> {

    public SshKeyDBAdapter(SQLiteOpenHelper helper) {
        super(helper, "ssh_keys");
    }

    @Override
    protected String getEntityColumns() {
        return "label TEXT, passphrase TEXT, private_key TEXT, public_key TEXT, datetime TEXT";
    }

    @Override
    protected SshKeyDBModel fromCursor(Cursor c) {
        // The four constructor fields come first; datetime is not a constructor parameter, so it
        // is set on the built key afterwards.
        SshKeyDBModel key = new SshKeyDBModel(getString(c, "label"), getString(c, "passphrase"),
                getString(c, "private_key"), getString(c, "public_key"));
        key.setDatetime(getString(c, "datetime"));
        return key;
    }

    @Override
    protected void putValues(SshKeyDBModel item, ContentValues values) {
        values.put("label", item.getLabel());
        values.put("passphrase", item.getPassphrase());
        values.put("private_key", item.getPrivateKey());
        values.put("public_key", item.getPublicKey());
        // datetime is stored as TEXT in whatever format the model holds, and nothing here parses
        // it.
        values.put("datetime", item.getDatetime());
    }
}
