/*
 * Stores each chain as one row keyed by SSH config id. putValues joins the host ids with commas,
 * and fromCursor splits them back into a list of longs.
 */
package com.server.auditor.ssh.client.database.adapters;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.server.auditor.ssh.client.database.models.ChainHostsDBModel;

import java.util.ArrayList;
import java.util.List;

/** The chain_hosts table: the jump chain of each SSH config, its host ids comma-separated. */
public final class ChainHostsDBAdapter extends EntityDBAdapter<ChainHostsDBModel> {

    public ChainHostsDBAdapter(SQLiteOpenHelper helper) {
        super(helper, "chain_hosts");
    }

    @Override
    protected String getEntityColumns() {
        return "ssh_config_id INTEGER, host_ids TEXT";
    }

    @Override
    protected ChainHostsDBModel fromCursor(Cursor c) {
        List<Long> hostIds = new ArrayList<>();
        // "3,7" gives [3, 7]. An empty list is stored as "", which splits to a single empty
        // string, so the isEmpty check yields an empty list.
        for (String id : getString(c, "host_ids").split(",")) {
            if (!id.isEmpty()) {
                hostIds.add(Long.parseLong(id));
            }
        }
        return new ChainHostsDBModel(c.getLong(c.getColumnIndexOrThrow("ssh_config_id")), hostIds);
    }

    @Override
    protected void putValues(ChainHostsDBModel item, ContentValues values) {
        values.put("ssh_config_id", item.getSshConfigId());
        values.put("host_ids", TextUtils.join(",", item.getHostIds()));
    }

    /** The chain of the given SSH config, null when it has none. */
    public ChainHostsDBModel getItemBySshConfigId(long sshConfigId) {
        // query leaves out rows marked for deletion and orders by _id, so if several rows match,
        // the oldest local one is returned.
        List<ChainHostsDBModel> found = query("ssh_config_id = ?", String.valueOf(sshConfigId));
        return found.isEmpty() ? null : found.get(0);
    }
}
