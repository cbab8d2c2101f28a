/*
 * Screen shown after a subscription purchase; it forwards button and back presses to a Moxy
 * presenter, and the presenter drives the screen back through the SubscriptionView callbacks
 * (initViews, finishWithResult, openRegistrationFlow). The view binding exists only between
 * onCreateView and onDestroyView. The back-press callback is added in onAttach and removed in
 * onDetach.
 */
package com.server.auditor.ssh.client.fragments

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.navigation.fragment.findNavController
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.contracts.account.SubscriptionView
import com.server.auditor.ssh.client.fragments.loginregistration.LoginActivity
import com.server.auditor.ssh.client.presenters.account.ThanksForPurchaseSubscriptionPresenter
import debugpanel.ThanksForPurchaseSubscriptionBinding
import coroutines.launch as launchInLifecycle
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter
import login.LoginExtras as RegistrationIntentBuilder

class ThanksForPurchaseSubscriptionScreen : MvpAppCompatFragment(), SubscriptionView {

    private val presenter by moxyPresenter { ThanksForPurchaseSubscriptionPresenter() }

    /**
     * Non-null only between onCreateView and onDestroyView, so the fragment holds no views once
     * its view is destroyed.
     */
    private var binding: ThanksForPurchaseSubscriptionBinding? = null

    private lateinit var onBackPressedCallback: OnBackPressedCallback

    private fun getBinding(): ThanksForPurchaseSubscriptionBinding {
        // Any access before onCreateView or after onDestroyView throws instead of returning null.
        return binding ?: throw IllegalStateException()
    }

    private fun setupSubscribeButton() {
        getBinding().subscribeButton.setOnClickListener {
            onSubscribeClick(it)
        }
    }

    private fun onSubscribeClick(view: View) {
        // The click decides nothing here; the presenter picks the outcome and answers through the
        // view callbacks.
        presenter.checkSubscription()
    }

    private fun onBackPressed(callback: OnBackPressedCallback) {
        // While the callback is enabled it takes the system back press, so the presenter decides
        // what closing means rather than the default pop.
        presenter.onCloseClicked()
    }

    override fun initViews() {
        // Wiring the button reads the binding, so this must run while the view exists.
        launchInLifecycle {
            setupSubscribeButton()
        }
    }

    override fun finishWithResult() {
        launchInLifecycle {
            val navController = findNavController()
            // Inclusive pop removes endOfTrialScreen and everything above it; it returns false
            // when that destination is not on the back stack.
            val popBackStack = navController.popBackStack(R.id.endOfTrialScreen, true)
            // Report the result to the entry that is on top after popping
            navController.currentBackStackEntry?.savedStateHandle?.set("CHOOSE_PLAN_RESULT_CODE_KEY", true)
            // With nothing popped there is no screen to return to, so the whole activity closes.
            if (!popBackStack) {
                requireActivity().finish()
            }
        }
    }

    override fun openRegistrationFlow(isNeedToUpgrade: Boolean) {
        launchInLifecycle {
            val intent = Intent(requireActivity(), LoginActivity::class.java).apply {
                action = "registrationFlowAction"
                // The upgrade flag is passed straight into the registration extras, and
                // comesFromLogin is set to false.
                this.putExtras(RegistrationIntentBuilder.Builder(
                        123,
                        true,
                        isNeedToUpgrade
                ).setComesFromLogin(false).build().toBundle())
            }
            startActivity(intent)
            // After starting registration, this screen closes through the same pop-or-finish path.
            finishWithResult()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registered with this fragment as lifecycle owner, so the dispatcher only calls it while
        // the fragment is active.
        onBackPressedCallback = requireActivity().onBackPressedDispatcher.addCallback(this@ThanksForPurchaseSubscriptionScreen) {
            onBackPressed(this)
        }
        onBackPressedCallback.isEnabled = true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = ThanksForPurchaseSubscriptionBinding.inflate(inflater, container, false)
        // Insets listeners are set right after inflation, before the root is handed back.
        applyWindowInsets()
        return getBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onDetach() {
        // Pairs with the add in onAttach so that a re-attach does not stack a second callback.
        onBackPressedCallback.remove()
        super.onDetach()
    }

    // Top inset goes to the root, bottom inset to the bottom container
    private fun applyWindowInsets() {
        ViewCompat.setOnApplyWindowInsetsListener(getBinding().root) { view, insets ->
            applyTopInset(view, insets)
        }
        ViewCompat.setOnApplyWindowInsetsListener(getBinding().bottomContainer) { view, insets ->
            applyBottomInset(view, insets)
        }
    }

    private fun applyTopInset(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val typeInsets = insets.getInsets(WindowInsetsCompat.Type.statusBars())
        view.updatePadding(top = typeInsets.top)
        // Insets are returned unconsumed so dispatch still reaches bottomContainer's own listener.
        return insets
    }

    private fun applyBottomInset(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val typeInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
        view.updatePadding(bottom = typeInsets.bottom)
        return insets
    }
}
