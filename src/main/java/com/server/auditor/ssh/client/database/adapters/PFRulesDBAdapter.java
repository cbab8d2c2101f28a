/*
 * Maps RuleDBModel to port_forwarding_rules rows. fromCursor builds a rule from one row, and
 * putValues writes its seven fields back under the same names that getEntityColumns declares.
 */
package com.server.auditor.ssh.client.database.adapters;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

import com.server.auditor.ssh.client.database.models.RuleDBModel;

/** The port_forwarding_rules table. */
public final class PFRulesDBAdapter extends EntityDBAdapter<RuleDBModel> {

    public PFRulesDBAdapter(SQLiteOpenHelper helper) {
        super(helper, "port_forwarding_rules");
    }

    @Override
    protected String getEntityColumns() {
        // There are seven columns, one per RuleDBModel property, so a rename must be made here, in
        // fromCursor and in putValues.
        return "type TEXT, host_id INTEGER, label TEXT, bound_address TEXT, local_port INTEGER, host TEXT, remote_port INTEGER";
    }

    @Override
    protected RuleDBModel fromCursor(Cursor c) {
        // host_id is read straight from the Cursor as a primitive long, matching the rule's
        // non-null hostId. getColumnIndexOrThrow throws IllegalArgumentException when the column
        // is absent.
        return new RuleDBModel(getString(c, "type"), c.getLong(c.getColumnIndexOrThrow("host_id")), getString(c, "label"),
                getString(c, "bound_address"), getInt(c, "local_port"), getString(c, "host"), getInt(c, "remote_port"));
    }

    @Override
    protected void putValues(RuleDBModel item, ContentValues values) {
        values.put("type", item.getType());
        values.put("host_id", item.getHostId());
        values.put("label", item.getLabel());
        values.put("bound_address", item.getBoundAddress());
        values.put("local_port", item.getLocalPort());
        values.put("host", item.getHost());
        values.put("remote_port", item.getRemotePort());
    }
}
