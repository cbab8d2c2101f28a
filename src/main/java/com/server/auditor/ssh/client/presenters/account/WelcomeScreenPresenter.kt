/*
 * Presenter for a four-page onboarding pager with back and next buttons. The view reports page
 * changes through onPageSelected, which is the only place currentPage changes; the other methods
 * ask the view to show a page and rely on that callback to update state and buttons. Next taps are
 * throttled, and on the last page they open the vault setup screen instead of advancing.
 */
package com.server.auditor.ssh.client.presenters.account

import app.analytics.AvoAnalytics
import com.server.auditor.ssh.client.contracts.account.WelcomeScreenView
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope

class WelcomeScreenPresenter(private val nextButtonEnabled: Boolean = true) :
    MvpPresenter<WelcomeScreenView>() {
    /**
     * Indices run 0 to 3, so lastIndex is 3 and currentPage starts at indexOf(0), which is 0.
     */
    private val pages = listOf(0, 1, 2, 3)

    private var currentPage = pages.indexOf(0)
    /**
     * Non-null while a throttled action or its 500 ms wait is running.
     */
    private var job: Job? = null
    private val analytics = AvoAnalytics.getInstance()

    sealed class ButtonState {
        data object GetStarted : ButtonState()
        data object Next : ButtonState()
        data object SetupYourVault : ButtonState()
    }

    override fun attachView(view: WelcomeScreenView) {
        super.attachView(view)
        // Runs on every attach, so a recreated view returns to the stored page with the false flag
        // instead of page 0.
        viewState.showPage(currentPage, false)
    }

    fun onBackClicked() {
        presenterScope.launch {
            if (currentPage > 0) {
                viewState.showPage(currentPage - 1, true)
            } else {
                viewState.closeScreen()
            }
        }
    }

    fun rewind(fromStart: Boolean) {
        presenterScope.launch {
            if (fromStart) viewState.showPage(0, false)
        }
    }

    // Runs the action and ignores further calls until the delay has passed.
    private fun startDelayedJob(action: () -> Unit) {
        // A tap at 0 ms runs, a tap at 300 ms is dropped, and a tap at 600 ms runs again.
        if (job == null) {
            job = presenterScope.launch {
                action()
                delay(500L)
                job = null
            }
        }
    }

    private fun updateNavigation() {
        // On page 3 this opens setup, on pages 0 to 2 it shows the next page, and any other value
        // returns to page 0.
        when (currentPage) {
            pages.lastIndex -> viewState.showSetupVaultScreen(109, nextButtonEnabled, false)
            in 0 until pages.lastIndex -> viewState.showPage(currentPage + 1, true)
            else -> viewState.showPage(0, true)
        }
    }

    fun onNextClicked() {
        startDelayedJob {
            updateNavigation()
        }
    }

    fun onPageSelected(page: Int) {
        presenterScope.launch {
            analytics.sendOnboardingPageViewed(
                page = page,
            )

            currentPage = page
            // Page 0 gives GetStarted, page 3 gives SetupYourVault, and pages 1 and 2 give Next.
            val buttonState = when (currentPage) {
                0 -> ButtonState.GetStarted
                pages.lastIndex -> ButtonState.SetupYourVault
                else -> ButtonState.Next
            }

            viewState.setBackButtonVisible(currentPage > 0)
            viewState.updateNextButton(buttonState)
        }
    }

    fun showNextIfLastPage() {
        presenterScope.launch {
            // This matches the last-page case of updateNavigation, but without the throttle.
            if (currentPage == pages.lastIndex) {
                viewState.showSetupVaultScreen(109, nextButtonEnabled, false)
            }
        }
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.initView()
        viewState.initPages(pages)
        analytics.sendWelcomeScreenShown()
    }

    companion object {
        const val MAX_PAGE_COUNT = 8
        var ONBOARDING_PAGE_NAME = "onboarding"
        const val SOURCE = "welcome_screen_shown"
    }
}
