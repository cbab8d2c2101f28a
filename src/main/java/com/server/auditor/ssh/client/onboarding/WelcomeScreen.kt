/*
 * Runs the onboarding welcome carousel as a Moxy view. The presenter drives the screen through the
 * view methods, and each one wraps its UI work in launch. User input flows back to the presenter:
 * the next button, back presses, swipes on the last page, page changes and a rewind flag read from
 * the navigation back stack. The binding exists only between onCreateView and onDestroyView. The
 * back callback lives from onAttach to onDetach.
 */
package com.server.auditor.ssh.client.onboarding

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.children
import androidx.core.view.isGone
import androidx.navigation.fragment.findNavController
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.adapters.pagers.WelcomeCarouselAdapter
import com.server.auditor.ssh.client.contracts.account.WelcomeScreenView
import com.server.auditor.ssh.client.presenters.account.WelcomeScreenPresenter
import debugpanel.WelcomeScreenBinding
import gestures.GestureListener
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter
import pager.smoothScrollTo
import launcher.launch
import kotlin.math.abs

class WelcomeScreen : MvpAppCompatFragment(), WelcomeScreenView {

    private var binding: WelcomeScreenBinding? = null
    /**
     * Throws when a launch block or listener touches the view before onCreateView or after
     * onDestroyView has cleared the binding.
     */
    private val requireBinding: WelcomeScreenBinding
        get() = this.binding ?: throw IllegalStateException()

    /**
     * The lazy delegate defers requireContext until initPages first reads it, by which time the
     * fragment is attached.
     */
    private val touchListener by lazy { WelcomeScreenTouchListener(requireContext()) }
    private val requireTouchListener: WelcomeScreenTouchListener
        get() = this.touchListener

    private val presenter by moxyPresenter {
        WelcomeScreenPresenter()
    }
    private val requirePresenter: WelcomeScreenPresenter
        get() = this.presenter

    private lateinit var onBackPressedCallback: OnBackPressedCallback

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The callback is bound to this fragment as lifecycle owner, so back presses reach the
        // presenter instead of the default pop while the fragment is started.
        onBackPressedCallback = requireActivity().onBackPressedDispatcher.addCallback(this) {
            this@WelcomeScreen.requirePresenter.onBackClicked()
        }
        onBackPressedCallback.isEnabled = true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)

        // The binding must be assigned before setupInsets, which reads its root. Passing false
        // leaves attaching the root to the fragment framework.
        this.binding = WelcomeScreenBinding.inflate(inflater, container, false)
        setupInsets()

        return this.requireBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // The cast throws if the adapter is null, so onDestroyView expects initPages to have set
        // the adapter before the view is torn down.
        val adapter = this.requireBinding.welcomeCarouselPager.adapter
        adapter as WelcomeCarouselAdapter
        adapter.release()

        this.binding = null
    }

    override fun onDetach() {
        // The callback is removed explicitly because it was added in onAttach and
        // onBackPressedCallback is lateinit.
        onBackPressedCallback.remove()
        super.onDetach()
    }

    private fun setupClickListeners() {
        this.requireBinding.next.setOnClickListener { onContinueClicked() }
    }

    private fun onContinueClicked() {
        this.requirePresenter.onNextClicked()
    }

    private fun observeRewindToFirstSlide() {
        // getLiveData stores false when the key is absent, so the observer first fires with the
        // current value, false on a fresh entry. Observation stops with the view lifecycle.
        findNavController()
            .currentBackStackEntry
            ?.savedStateHandle
            ?.getLiveData<Boolean>("rewindToFirstSlideKey", false)
            ?.observe(viewLifecycleOwner) { onRewindChanged(it) }
    }

    private fun onRewindChanged(rewind: Boolean) {
        // Every emitted value, false included, is passed on, and the presenter decides what
        // rewinding means.
        this.requirePresenter.rewind(rewind)

        findNavController()
            .currentBackStackEntry
            ?.savedStateHandle
            ?.get<Boolean>("rewindToFirstSlideKey")
            ?: return
    }

    override fun showSetupVaultScreen(vc: Int, isOnboardingFlag: Boolean, isExtraFlag: Boolean) {
        launch {
            // The three arguments are carried unchanged into the sign-up chooser destination.
            val direction = WelcomeScreenDirections.actionWelcomeScreenToSignUpChooserScreen(vc, isOnboardingFlag, isExtraFlag)

            findNavController().navigate(direction)
        }
    }

    override fun initPages(slides: List<Int>) {
        launch {
            // The adapter has to be set before the mediator attaches, because
            // TabLayoutMediator.attach throws on a pager without an adapter.
            this@WelcomeScreen.requireBinding.welcomeCarouselPager.adapter =
                WelcomeCarouselAdapter(slides)

            // With autoRefresh true, the dot tabs are rebuilt whenever the adapter's data changes.
            val mediator = TabLayoutMediator(
                this@WelcomeScreen.requireBinding.dots,
                this@WelcomeScreen.requireBinding.welcomeCarouselPager,
                true
            ) { tab, position -> configureTab(tab, position) }

            mediator.attach()

            this@WelcomeScreen.requireBinding.welcomeCarouselPager.let {
                // A ViewPager2's only child is its internal RecyclerView, so the gesture listener
                // sees the raw swipes over the pages.
                it.children
                    .firstOrNull()
                    ?.setOnTouchListener(this@WelcomeScreen.requireTouchListener)
            }

            this@WelcomeScreen.requireBinding.welcomeCarouselPager.setPageTransformer { page, position ->
                applyPageAlpha(page, position)
            }

            // Each initPages call registers another callback, so calling it more than once makes
            // onPageSelected reach the presenter once per registration.
            this@WelcomeScreen.requireBinding.welcomeCarouselPager.registerOnPageChangeCallback(WelcomeScreenPageChangeCallback())
        }
    }

    override fun setBackButtonVisible(isVisible: Boolean) {
        // INVISIBLE rather than GONE keeps the dots' space in the layout, so the surrounding views
        // do not shift when it toggles.
        launch { requireBinding.dots.visibility = if (isVisible) View.VISIBLE else View.INVISIBLE }
    }

    override fun initView() {
        launch {
            setupClickListeners()
            observeRewindToFirstSlide()
        }
    }

    override fun updateNextButton(buttonType: WelcomeScreenPresenter.ButtonState) {
        launch {
            // Only GetStarted gets its own label, and SetupYourVault shows the same text as Next.
            val label = when (buttonType) {
                WelcomeScreenPresenter.ButtonState.Next -> getString(R.string.next)
                WelcomeScreenPresenter.ButtonState.GetStarted -> getString(R.string.get_started)
                WelcomeScreenPresenter.ButtonState.SetupYourVault -> getString(R.string.next)
            }
            requireBinding.next.apply {
                text = label
                // Any icon on the button is cleared on every update.
                icon = null
            }
        }
    }

    override fun showPage(slideNumber: Int, animate: Boolean) {
        launch {
            if (animate) {
                // Both branches change the current item, so the registered page-change callback
                // reports the new position back to the presenter.
                requireBinding.welcomeCarouselPager.smoothScrollTo(slideNumber, 400L)
            } else {
                requireBinding.welcomeCarouselPager.setCurrentItem(slideNumber, false)
            }
        }
    }

    override fun closeScreen() {
        launch {
            // The result code is set before finish so the launching activity receives 12 when this
            // one closes.
            activity?.setResult(12)
            activity?.finish()
        }
    }

    private fun setupInsets() {
        ViewCompat.setOnApplyWindowInsetsListener(requireBinding.root) { view, insets ->
            applyWindowInsets(view, insets)
        }
    }

    private fun applyWindowInsets(
        view: View,
        insets: WindowInsetsCompat
    ): WindowInsetsCompat {
        // Top padding follows the status bar and bottom padding the navigation bar, while the side
        // padding is kept. Returning the insets unconsumed lets child views handle them too.
        view.setPadding(
            view.paddingLeft,
            insets.getInsets(WindowInsetsCompat.Type.statusBars()).top,
            view.paddingRight,
            insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
        )
        return insets
    }

    private inner class WelcomeScreenTouchListener(
        context: Context
    ) : GestureListener(context) {

        override fun onSwipe() {
            super.onSwipe()
            // The base gesture handling runs first, and the presenter then decides whether a swipe
            // should advance past the last page.
            this@WelcomeScreen.requirePresenter.showNextIfLastPage()
        }
    }

    private inner class WelcomeScreenPageChangeCallback : ViewPager2.OnPageChangeCallback() {

        override fun onPageSelected(position: Int) {
            this@WelcomeScreen.requirePresenter.onPageSelected(position)
        }
    }

    companion object {

        // The first slide gets no indicator dot.
        private fun configureTab(tab: TabLayout.Tab, position: Int) {
            if (position == 0) {
                tab.view.isGone = true
            }
        }

        // Fades a page out as it moves away from the center.
        private fun applyPageAlpha(page: View, position: Float) {
            // Pages at least one full width away are fully transparent. For example, position -0.3
            // gives alpha 0.7 and position 0.5 gives 0.5.
            if (position <= -1.0F || position >= 1.0F) {
                page.alpha = 0.0F
            } else if (position == 0.0F) {
                page.alpha = 1.0F
            } else {
                page.alpha = 1.0F - abs(position)
            }
        }
    }
}
