/*
 * Declares a callback that receives the group model after it changes.
 */
package app.sync.proxy;

import com.server.auditor.ssh.client.database.models.GroupDBModel;

public interface GroupCallback {
    void onGroupChanged(GroupDBModel group);
}
