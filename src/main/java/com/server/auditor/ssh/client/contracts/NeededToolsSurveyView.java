/*
 * Commands for the needed-tools step: one check-box setter for each tool option, set-up, a reset,
 * and a call that passes the filled NeededTools answer on.
 */
package com.server.auditor.ssh.client.contracts;

import moxy.MvpView;

/** The needed-tools step of the introductory offer survey. */
public interface NeededToolsSurveyView extends MvpView {
    void initView();

    void setJumpHostsChecked(boolean checked);

    void setAgentForwardingChecked(boolean checked);

    void setHttpSocksProxyChecked(boolean checked);

    void setSerialCableChecked(boolean checked);

    void setSshCertificatesChecked(boolean checked);

    void setFido2KeysChecked(boolean checked);

    /** Hands the answer to the survey host. */
    void updateNeededTools(IntroductoryOfferSurvey.NeededTools neededTools);

    void onSurveyReset();
}
