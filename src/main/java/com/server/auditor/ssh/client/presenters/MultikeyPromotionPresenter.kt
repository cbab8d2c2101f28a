/*
 * Backs a promotion screen with two choices: trying it navigates onward and declining closes it,
 * both from presenterScope; the view is set up once, on the first attach.
 */
package com.server.auditor.ssh.client.presenters

import com.server.auditor.ssh.client.contracts.MultikeyPromotionView
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope

class MultikeyPromotionPresenter : MvpPresenter<MultikeyPromotionView>() {
    fun onTryNowClicked() {
        presenterScope.launch {
            viewState.apply {
                navigateToTryNow()
            }
        }
    }

    fun onMaybeLaterClicked() {
        presenterScope.launch {
            viewState.apply {
                closePromotion()
            }
        }
    }

    override fun onFirstViewAttach() {
        viewState.apply {
            initView()
        }
    }
}
