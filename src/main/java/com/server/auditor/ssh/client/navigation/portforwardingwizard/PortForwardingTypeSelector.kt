/*
 * Shows the first step of a port forwarding wizard as a Moxy fragment. It has three tabs for
 * local, remote and dynamic forwarding, each with its own illustration and a description that
 * carries a bold help link, plus a vault selector. The view only reports taps, tab changes, back
 * presses and vault picks to the presenter. The presenter answers by calling the show, open and
 * close methods, which change the screen or navigate. The chosen vault id lives in selectedVaultId
 * and is copied into the wizard data on every navigation to a rule editor.
 */
package com.server.auditor.ssh.client.navigation.portforwardingwizard

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.navigation.fragment.findNavController
import com.google.android.material.tabs.TabLayout
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.contracts.portforwardingwizard.PortForwardingTypeSelectorView
import com.server.auditor.ssh.client.navigation.NavigationPopUpWhenLargeActivity
import com.server.auditor.ssh.client.navigation.NavigationPopUpWhenLargeActivity.NavigationDestination
import com.server.auditor.ssh.client.navigation.NavigationPopUpWhenLargeActivity.SetupTeamVaultFlowStartDestination
import com.server.auditor.ssh.client.presenters.portforwardingwizard.PortForwardingTypeSelectorPresenter
import com.server.auditor.ssh.client.widget.PortSelectorSheet
import com.server.auditor.ssh.client.widget.ViewSetupListener
import com.server.auditor.ssh.client.widget.vaultselector.VaultSelectorView
import debugpanel.PortForwardingTypeSelectorBinding
import dialogs.AlertDialogBuilder
import coroutines.launch
import vaultflow.ProxyItem
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter
import spans.SpannableLinks
import vaults.DefaultVaultStore
import vaultitems.VaultItemFactory

/**
 * Passes itself as the listener both to the inline vault selector in showVaults and to the bottom
 * sheet in showMoveVaultSheet, so picks from either place arrive in onVaultFlowDataReceived.
 */
class PortForwardingTypeSelector : MvpAppCompatFragment(),
    PortForwardingTypeSelectorView,
    VaultSelectorView.VaultSelectorListener,
    ViewSetupListener {

    /**
     * Read once when the fragment is constructed and afterwards changed only by
     * onVaultFlowDataReceived; a null id is passed on unchanged to the selector and to the wizard
     * data.
     */
    private var selectedVaultId: Long? = DefaultVaultStore.getDefaultVaultId()

    private val presenter by moxyPresenter {
        PortForwardingTypeSelectorPresenter()
    }


    /**
     * Assigned in onAttach and removed in onDetach, so onDetach depends on onAttach having run
     * first.
     */
    private lateinit var onBackPressedCallback: OnBackPressedCallback

    private var binding: PortForwardingTypeSelectorBinding? = null

    /**
     * Binding is non-null only between onCreateView and onDestroyView; a presenter callback that
     * touches views outside that window throws IllegalStateException.
     */
    private fun requireBinding(): PortForwardingTypeSelectorBinding =
        binding ?: throw IllegalStateException()

    /**
     * Holds the most recently shown sheet so dismissVaultSheet can close it; each
     * showMoveVaultSheet call replaces it.
     */
    private var vaultSelectorSheet: PortSelectorSheet? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = PortForwardingTypeSelectorBinding.inflate(inflater, container, false)
        return requireBinding().root
    }

    /**
     * Wires toolbar, tabs, buttons and the tab listener, then tells the presenter the view is
     * ready.
     */
    override fun setupViews() = launch {
        // toolbar
        requireBinding().toolbar.title.let {
            it.text = getString(R.string.port_forwarding_title)
        }
        requireBinding().toolbar.backButton.run {
            setOnClickListener {
                presenter.onBackClicked()
            }
        }

        // tabs
        requireBinding().tabLayout.addTab(
            requireBinding().tabLayout.newTab().setText(R.string.port_forwarding_tab_local)
        )

        // The order of addTab calls fixes the positions: local 0, remote 1, dynamic 2, the same
        // numbers indexOfType returns and the open methods put in the wizard data.
        requireBinding().tabLayout.addTab(
            requireBinding().tabLayout.newTab().setText(R.string.port_forwarding_tab_remote)
        )

        requireBinding().tabLayout.addTab(
            requireBinding().tabLayout.newTab().setText(R.string.port_forwarding_tab_dynamic)
        )


        //buttons
        requireBinding().nextButton.run {
            setOnClickListener {
                // The raw tab position is what the presenter receives, not a type value, so
                // reordering tabs changes what each position means.
                val position = requireBinding().tabLayout.getSelectedTabPosition()
                presenter.onNextClicked(position)
            }
        }

        requireBinding().doneButton.run {
            setOnClickListener {
                val position = requireBinding().tabLayout.getSelectedTabPosition()
                presenter.onDoneClicked(position)
            }
        }

        // Registered after all tabs are added, so the automatic selection of the first added tab
        // does not reach the presenter; only later user changes do.
        requireBinding().tabLayout
            .addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                presenter.onTabSelected(tab.position)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })



        // Called last so any show method the presenter triggers finds the tabs, listeners and
        // buttons already in place.
        presenter.onViewReady()
    }

    /**
     * The other illustrations become INVISIBLE rather than GONE, so they keep their layout space
     * and the screen does not resize when switching types.
     */
    override fun showLocalPortForwarding() = launch {
        requireBinding().localIllustration.visibility = View.VISIBLE
        requireBinding().remoteIllustration.visibility = View.INVISIBLE
        requireBinding().dynamicIllustration.visibility = View.INVISIBLE
        requireBinding().localIllustration.play()
        // A fresh builder is made from the resource on each call, so the link span is added to
        // clean text and never stacks on earlier spans.
        val sb = SpannableStringBuilder(getString(R.string.local_port_forwarding_description))
        setDescription(sb)

        scrollToTop()
    }

    override fun showRemotePortForwarding() = launch {
        requireBinding().localIllustration.visibility = View.INVISIBLE
        requireBinding().remoteIllustration.visibility = View.VISIBLE
        requireBinding().dynamicIllustration.visibility = View.INVISIBLE
        requireBinding().remoteIllustration.play()
        val sb = SpannableStringBuilder(getString(R.string.remote_port_forwarding_description))
        setDescription(sb)

        scrollToTop()
    }

    override fun showDynamicPortForwarding() = launch {
        requireBinding().localIllustration.visibility = View.INVISIBLE
        requireBinding().remoteIllustration.visibility = View.INVISIBLE
        requireBinding().dynamicIllustration.visibility = View.VISIBLE
        requireBinding().dynamicIllustration.play()
        val sb = SpannableStringBuilder(getString(R.string.dynamic_port_forwarding_description))
        setDescription(sb)

        scrollToTop()
    }

    /**
     * Turns the highlight text into a bold clickable span inside the given description and routes
     * taps to the presenter's help handler.
     */
    private fun setDescription(builder: SpannableStringBuilder) = launch {
        val link = requireContext().getString(R.string.group_sharing_identity_not_shares_learn_more_highlight)

        SpannableLinks
            .addLink(
                builder,
                link,
                object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        presenter.onHelpLinkClicked()
                    }
                },
                 StyleSpan(Typeface.BOLD),
            )

        requireBinding().description.text = builder
        // LinkMovementMethod is needed for the ClickableSpan to receive taps; without it the link
        // shows but does nothing.
        requireBinding().description.movementMethod =
            LinkMovementMethod.getInstance()
        // Hides the default background flash on a tapped link.
        requireBinding().description.highlightColor = Color.TRANSPARENT
    }


    override fun showVaults(vaults: List<ProxyItem>) = launch {
        requireBinding().vaultSelector.setVaults(vaults, this@PortForwardingTypeSelector)
        // Reapplies the fragment's own choice after the list is replaced, so a vault picked
        // earlier stays selected.
        updateSelectedVault(selectedVaultId)
    }

    override fun onVaultsEmpty()  {

    }

    override fun updateSelectedVault(id: Long?)  = launch {
        requireBinding().vaultSelector.setSelectedVaultId(id)
    }

    override fun onVaultFlowDataReceived(vaultFlowData: ProxyItem) = launch {
        // Stored before the presenter is told, so any navigation the presenter triggers right away
        // already carries the new id.
        selectedVaultId = vaultFlowData.id

        presenter.onVaultSelected(vaultFlowData)
    }

    /**
     * Each type switch starts its description at the top instead of keeping the previous scroll
     * offset.
     */
    private fun scrollToTop() {
        requireBinding().scrollView.smoothScrollTo(0, 0)
    }

    /**
     * Both encryption fields receive the same id; with selectedVaultId 5 the local editor gets
     * PortForwardingWizardData(0) with initial and target both 5.
     */
    override fun openLocalRuleWizard() = launch {
        val action =
            PortForwardingTypeSelectorDirections.toCreateLocalRule(
                PortForwardingWizardData(0).apply {
                    this.initialEncryptedWith = selectedVaultId
                    this.targetEncryptedWith = selectedVaultId
                })
        findNavController().navigate(action)
    }

    override fun openRemoteRuleWizard() = launch {
        val action =
            PortForwardingTypeSelectorDirections.toCreateRemoteRule(
                PortForwardingWizardData(1).apply {
                    this.initialEncryptedWith = selectedVaultId
                    this.targetEncryptedWith = selectedVaultId
                })
        findNavController().navigate(action)
    }

    override fun openDynamicRuleWizard() = launch {
        val action =
            PortForwardingTypeSelectorDirections.toCreateDynamicRule(
                PortForwardingWizardData(2).apply {
                    this.initialEncryptedWith = selectedVaultId
                    this.targetEncryptedWith = selectedVaultId
                })
        findNavController().navigate(action)
    }

    /**
     * Unlike the three fixed-type methods, the type comes from the caller and ruleCreatedByWizard
     * is set to false; they leave that field as PortForwardingWizardData sets it.
     */
    override fun openRuleWizard(ruleType: Int) = launch {
        val action =
            PortForwardingTypeSelectorDirections.toCreateRule(
                PortForwardingWizardData(ruleType).apply {
                    this.initialEncryptedWith = selectedVaultId
                    this.targetEncryptedWith = selectedVaultId
                    this.ruleCreatedByWizard = false
                })
        findNavController().navigate(action)
    }

    override fun onEmptyAction() = launch {

    }

    override fun openHelpLink() = launch {
        val url = getString(R.string.port_forwarding_help_link)
        val context = requireContext()
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        // Starts the browser only when some activity can handle the URL; otherwise shows the URL
        // in a dialog so the user can still read it.
        if (intent.resolveActivity(context.packageManager) != null) {
            context.startActivity(intent)
        } else {
            AlertDialogBuilder(context)
                .setTitle(R.string.message_could_not_open_browser)
                .setMessage(url)
                .setPositiveButton(android.R.string.ok, null)
                .show()
        }
    }

    override fun onVaultSelectorClicked() = launch {
        presenter.onVaultSelectorClicked()
    }

    /**
     * A new sheet is built on every call and shown on the activity's fragment manager under a
     * fixed tag.
     */
    override fun showMoveVaultSheet(vaultMoveIdToExclude: Long?) = launch {
        val vaultsListItem = VaultItemFactory.createItem(vaultMoveIdToExclude, "Move")
        vaultSelectorSheet = PortSelectorSheet(vaultsListItem, listener = this@PortForwardingTypeSelector)
        vaultSelectorSheet?.show(requireActivity().supportFragmentManager, "EditorVaultSelectorBottomSheetDialogTag")
    }

    override fun dismissVaultSheet(id: Long?) = launch {
        // Does nothing when no sheet was shown yet.
        vaultSelectorSheet?.dismiss()
    }

    override fun onVaultSheetConfirmed() = launch {
        // Sends the current selectedVaultId, which is either the default read at construction or
        // the last id from onVaultFlowDataReceived.
        presenter.onVaultSelectionConfirmed(data = selectedVaultId)
    }

    override fun closeScreen() = launch {
        // Finishes the whole hosting activity rather than popping this destination.
        requireActivity().finish()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        onBackPressedCallback =
            requireActivity().onBackPressedDispatcher.addCallback(this) {
                presenter.onBackClicked()
            }
        onBackPressedCallback.isEnabled = true
    }

    override fun onDetach() {
        super.onDetach()
        // Removes the callback so a detached fragment no longer intercepts back presses.
        onBackPressedCallback.remove()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the view tree; view methods called after this point throw
        // from requireBinding.
        binding = null
    }

    override fun showSetupTeamVaultFlow(typedEntityToShareIdentifiers: List<String>, analyticsFunnelId: String) = launch {
        // Opens the team vault setup flow at its onboarding step, passing the identifiers and
        // funnel id through unchanged.
        NavigationPopUpWhenLargeActivity.navigate(
            activity = requireActivity(),
            destination =
            NavigationDestination.SetupTeamVaultFlow(
                startDestination = SetupTeamVaultFlowStartDestination.Onboarding(
                    identifiers = typedEntityToShareIdentifiers,
                    analyticsFunnelId = analyticsFunnelId
                )
            )
        )
    }

    /**
     * Matching is exact and case-sensitive; any other string falls back to 0, the local tab index.
     */
    companion object {
        // Tab index of a rule type: 0 = local, 1 = remote, 2 = dynamic
        fun indexOfType(typeAsString: String) = when (typeAsString) {
                "Local Rule" -> 0
                "Remote Rule" -> 1
                "Dynamic Rule" -> 2
                else -> 0
            }
    }
}
