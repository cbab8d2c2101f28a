/*
 * Calls a host selection screen receives: add a host id to a chain, refresh the list or the path,
 * show sorting, switch search mode, and navigate back or up.
 */
package com.server.auditor.ssh.client.contracts;

import com.server.auditor.ssh.client.presenters.HostSelectionPresenter;

import java.util.List;

import hostlist.HostListItem;
import moxy.MvpView;

public interface HostSelectionView extends MvpView {

    void addHostToChain(long id);

    void updateHostList(List<? extends HostListItem> hostList);

    void updatePathView(Long hostId);

    void showSortMenu();

    void initView();

    void navigateBack();

    void updateSearchMode(HostSelectionPresenter.SearchState searchMode);

    void navigatePathUp();
}
