/*
 * Screen calls for a group list: open or remove a group by id, toggle the empty state, and show
 * the groups, the hosts and the group name.
 */
package com.server.auditor.ssh.client.contracts;

import java.util.ArrayList;

import moxy.MvpView;

public interface GroupListView extends MvpView {

    void removeGroup(long id);

    void openGroup(long id);

    void showEmptyState();

    void hideEmptyState();

    void initView();

    void showGroups(ArrayList result);

    void showHosts(ArrayList hosts);

    void showGroupName(String groupName);
}
