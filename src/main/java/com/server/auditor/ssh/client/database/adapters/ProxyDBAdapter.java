/*
 * Maps ProxyDBModel to proxies rows, reading and writing the type, host, port, identity id and
 * shared flag.
 */
package com.server.auditor.ssh.client.database.adapters;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

import com.server.auditor.ssh.client.database.models.ProxyDBModel;

/** The proxies table. */
public final class ProxyDBAdapter extends EntityDBAdapter<ProxyDBModel> {

    public ProxyDBAdapter(SQLiteOpenHelper helper) {
        super(helper, "proxies");
    }

    @Override
    protected String getEntityColumns() {
        return "type TEXT, host TEXT, port INTEGER, identity_id INTEGER, shared INTEGER";
    }

    @Override
    protected ProxyDBModel fromCursor(Cursor c) {
        // identityId and isShared are not constructor parameters of ProxyDBModel, so they are set
        // on the built proxy before it is returned.
        ProxyDBModel proxy = new ProxyDBModel(getString(c, "type"), getString(c, "host"), getInt(c, "port"));
        proxy.setIdentityId(getLong(c, "identity_id"));
        proxy.setShared(getBoolean(c, "shared"));
        return proxy;
    }

    @Override
    protected void putValues(ProxyDBModel proxy, ContentValues values) {
        values.put("type", proxy.getType());
        values.put("host", proxy.getHost());
        values.put("port", proxy.getPort());
        values.put("identity_id", proxy.getIdentityId());
        // isShared is written as a Boolean and read back with getBoolean, so the flag makes the
        // same round trip both ways.
        values.put("shared", proxy.isShared());
    }
}
