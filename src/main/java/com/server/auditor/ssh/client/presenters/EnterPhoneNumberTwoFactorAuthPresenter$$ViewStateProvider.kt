/*
 * Supplies the Moxy view state for the phone-number two-factor presenter: each call builds a fresh
 * EnterPhoneNumberTwoFactorAuthViewState for it.
 */
package com.server.auditor.ssh.client.presenters

import com.server.auditor.ssh.client.contracts.EnterPhoneNumberTwoFactorAuthViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

open class `EnterPhoneNumberTwoFactorAuthPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView?> {
        return EnterPhoneNumberTwoFactorAuthViewState()
    }
}
