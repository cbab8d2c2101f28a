/*
 * Maps the groups table, where groups nest through parent_group_id. It adds lookups by parent and
 * a title-clash check, both over groups not marked for deletion.
 */
package com.server.auditor.ssh.client.database.adapters;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

import com.server.auditor.ssh.client.database.models.GroupDBModel;

import java.util.List;

/** The groups table. */
public final class GroupDBAdapter extends EntityDBAdapter<GroupDBModel> {

    public GroupDBAdapter(SQLiteOpenHelper helper) {
        super(helper, "groups");
    }

    @Override
    protected String getEntityColumns() {
        return "title TEXT, parent_group_id INTEGER, ssh_config_id INTEGER, telnet_config_id INTEGER";
    }

    @Override
    protected GroupDBModel fromCursor(Cursor c) {
        // The title goes to the constructor; the parent and config ids are read through getLong,
        // so they may be null.
        GroupDBModel group = new GroupDBModel(getString(c, "title"));
        group.setParentGroupId(getLong(c, "parent_group_id"));
        group.setSshConfigId(getLong(c, "ssh_config_id"));
        group.setTelnetConfigId(getLong(c, "telnet_config_id"));
        return group;
    }

    @Override
    protected void putValues(GroupDBModel group, ContentValues values) {
        values.put("title", group.getTitle());
        values.put("parent_group_id", group.getParentGroupId());
        values.put("ssh_config_id", group.getSshConfigId());
        values.put("telnet_config_id", group.getTelnetConfigId());
    }

    /** The groups directly in the given group (null: the top level). */
    public List<GroupDBModel> getItemsListByGroupId(Long groupId) {
        // In SQL, = never matches NULL, so top-level groups need IS NULL.
        return groupId == null ? query("parent_group_id IS NULL")
                : query("parent_group_id = ?", String.valueOf(groupId));
    }

    /** Whether another group in the same parent already has this title. */
    public boolean checkOnRepeatInNotDeletedItems(GroupDBModel group) {
        for (GroupDBModel other : getItemsListByGroupId(group.getParentGroupId())) {
            // The group itself is skipped by local id, so saving a group under its current title
            // is not a clash. Titles "Prod" and "prod" do not clash either, because equals is
            // case-sensitive.
            if (other.getIdInDatabase() != group.getIdInDatabase() && other.getTitle().equals(group.getTitle())) {
                return true;
            }
        }
        return false;
    }
}
