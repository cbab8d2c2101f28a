/*
 * Declares what the jump chain editor's presenter asks of its screen. ChainHostEditViewState
 * replays the title, host list, final host name and OS icon, and delivers navigation and exits
 * once.
 */
package com.server.auditor.ssh.client.contracts;

import android.text.SpannableStringBuilder;

import com.server.auditor.ssh.client.models.ChainingHost;
import com.server.auditor.ssh.client.navigation.chainhosts.HostChainHolder;

import java.util.ArrayList;

import moxy.MvpView;
import ostypes.OsModel;

/** View contract of the jump chain editor: the chain's hosts, the final host, and the exits. */
public interface ChainHostEditView extends MvpView {

    void setupListeners();

    void setTitle(SpannableStringBuilder title);

    void showHostList(ArrayList<HostChainHolder> list);

    /**
     * This runs once through the view state, so it only redraws a list the view already holds.
     */
    void refreshHostList();

    void showFinalHostName(String finalHostName);

    void showOsIcon(OsModel.Type osModelType);

    void navigateToHostSelection(long[] filteredHostId, Long hostId);

    void returnChainingHost(ChainingHost host);

    void closeWithoutSaving();
}
