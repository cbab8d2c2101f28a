/*
 * Runs the screen for creating a port forwarding rule as the passive view of
 * PortForwardingCreateRulePresenter. The fragment forwards each user action (text edits, tab
 * picks, toolbar and back presses, vault and credential choices) to the presenter, and the
 * presenter calls back into the overridden view methods. Those methods fill fields, switch between
 * the local, remote and dynamic layouts, show field errors and open other flows. The view binding
 * exists only between onCreateView and onDestroyView, and input listeners are attached only in
 * initScreen. Conflict resolution and team vault setup run as child activities whose results come
 * back through two activity result launchers and go on to the presenter.
 */
package com.server.auditor.ssh.client.navigation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.google.android.material.tabs.TabLayout
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.contracts.portforwardingwizard.PortForwardingRuleEditorView
import com.server.auditor.ssh.client.database.models.RuleDBModel
import com.server.auditor.ssh.client.database.models.VaultDBModel
import com.server.auditor.ssh.client.help.HelpItem
import com.server.auditor.ssh.client.models.TypedEntityIdentifier
import com.server.auditor.ssh.client.navigation.portforwardingwizard.PortForwardingWizardData
import com.server.auditor.ssh.client.presenters.portforwardingwizard.PortForwardingCreateRulePresenter
import com.server.auditor.ssh.client.vaults.conflicts.ConflictsArgData
import com.server.auditor.ssh.client.vaults.conflicts.SourceEntitiesArgData
import com.server.auditor.ssh.client.widget.CredentialsKindBottomSheet
import com.server.auditor.ssh.client.widget.CredentialsKindBottomSheetCallback
import com.server.auditor.ssh.client.widget.PortSelectorSheet
import com.server.auditor.ssh.client.widget.UserAvatarInitialsUseCase
import com.server.auditor.ssh.client.widget.vaultselector.VaultSelectorView
import app.di.DatabaseHolder as SyncManager
import debugpanel.PortForwardingRuleBinding
import fragments.invokeOnUI
import fragments.invokeOnUIInc
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter
import vaults.VaultSelectorSetup as VaultSelectorBinder
import vaultflow.ProxyItem
import uistate.UiStateFlow
import views.VaultConflictsView

/**
 * Besides the presenter's view contract, the fragment is also the vault selector's and the
 * credentials sheet's callback, so onVaultSelected and onVaultFlowSelected land here and are
 * passed straight to the presenter.
 */
class PortForwardingRuleEditorScreen : MvpAppCompatFragment(),
    PortForwardingRuleEditorView,
    VaultSelectorView.VaultSelectorCallback,
    CredentialsKindBottomSheetCallback,
    UserAvatarInitialsUseCase,
    UiStateFlow,
    VaultConflictsView {

    /**
     * The factory reads navArgs.wizardData, so the wizard data passed in the navigation arguments
     * is the presenter's starting state.
     */
    private val presenter by moxyPresenter {
        PortForwardingCreateRulePresenter(navArgs.wizardData)
    }

    private var portSheet: PortSelectorSheet? = null

    private lateinit var onBackPressedCallback: OnBackPressedCallback

    /**
     * Reads this fragment's arguments bundle on first access; reading it before arguments are set
     * throws.
     */
    private val navArgs: PortForwardingWizardArgs by navArgs()
    /**
     * Nullable backing field for the view binding; set in onCreateView and cleared in
     * onDestroyView.
     */
    private var _binding: PortForwardingRuleBinding? = null
    private var credentialsSheet: CredentialsKindBottomSheet? = null

    /**
     * Any access to ui before onCreateView or after onDestroyView throws IllegalStateException, so
     * view methods must only run while the view exists.
     */
    private val ui: PortForwardingRuleBinding
        get() = _binding ?: throw IllegalStateException()

    /**
     * Stays null until onCreate registers it; both conflicts methods launch with ?. so nothing
     * opens while it is null.
     */
    private var syncResultLauncher: ActivityResultLauncher<Intent>? = null

    /**
     * Registered in a field initializer because registerForActivityResult must be called before
     * the fragment is created; it carries the team vault setup result to handleEditorResult.
     */
    private val editorResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        handleEditorResult(it)
    }

    /**
     * Sets the create title, which setTitleRes may later replace. The info button sends the
     * current description visibility and the selected tab position so the presenter can toggle the
     * description for the current mode.
     */
    private fun bindToolbarAndButtons() {
        ui.toolbarLayout.titleText.text = getString(R.string.create_rule_title)
        ui.toolbarLayout.backButton.setOnClickListener { presenter.onBackPressed() }
        ui.saveButton.setOnClickListener { presenter.onSaveClicked() }
        ui.infoButton.setOnClickListener {
            presenter.onInfoClicked(
                ui.descriptionImages.isVisible,
                ui.typeTabLayout.selectedTabPosition
            )
        }
    }

    /**
     * Each watcher sends the field's whole text after every change, not the changed part; a null
     * Editable is sent as an empty string.
     */
    private fun bindTextFields() {
        // The intermediate host field reacts to clicks rather than typing; the presenter answers
        // by calling openIntermediateHostSelector.
        ui.intermediateHostEditText.setOnClickListener { presenter.onIntermediateHostClicked() }

        ui.labelEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int,
            ) = Unit

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int,
            ) = Unit

            override fun afterTextChanged(s: Editable?) {
                presenter.onLabelChanged(s?.toString().orEmpty())
            }
        }
        )

        ui.localPortEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int,
            ) = Unit

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int,
            ) = Unit

            override fun afterTextChanged(s: Editable?) {
                presenter.onLocalPortChanged(s?.toString().orEmpty())
            }
        }
        )

        ui.bindAddressEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int,
            ) = Unit

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int,
            ) = Unit

            override fun afterTextChanged(s: Editable?) {
                presenter.onBindAddressChanged(s?.toString().orEmpty())
            }
        }
        )

        ui.destinationAddressEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int,
            ) = Unit

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int,
            ) = Unit

            override fun afterTextChanged(s: Editable?) {
                presenter.onDestinationAddressChanged(s?.toString().orEmpty())
            }
        }
        )

        ui.destinationPortEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int,
            ) = Unit

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int,
            ) = Unit

            override fun afterTextChanged(s: Editable?) {
                presenter.onDestinationPortChanged(s?.toString().orEmpty())
            }
        }
        )
    }

    /**
     * Tab order fixes the position numbers shared with the presenter: local is 0, remote is 1,
     * dynamic is 2, and selectTab(index) uses the same numbering. For example, tapping the remote
     * tab sends 1 to onTypeTabSelected.
     */
    private fun bindTabs() {
        ui.typeTabLayout.addTab(
            ui.typeTabLayout.newTab().setText(R.string.port_forwarding_tab_local)
        )
        ui.typeTabLayout.addTab(
            ui.typeTabLayout.newTab().setText(R.string.port_forwarding_tab_remote)
        )
        ui.typeTabLayout.addTab(
            ui.typeTabLayout.newTab().setText(R.string.port_forwarding_tab_dynamic)
        )

        // The listener is added after the tabs, so the first tab, which TabLayout selects
        // automatically when it is added to an empty layout, is not reported to the presenter.
        // Reselecting the current tab reports nothing.
        ui.typeTabLayout.addOnTabSelectedListener(
            object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    presenter.onTypeTabSelected(tab.position)
                }

                override fun onTabUnselected(tab: TabLayout.Tab) = Unit
                override fun onTabReselected(tab: TabLayout.Tab) = Unit
            }
        )
    }

    // region UI LIFECYCLE

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Back presses go to the presenter, which decides whether to leave; tying the callback to
        // this fragment's lifecycle keeps it from firing once the fragment is destroyed.
        onBackPressedCallback = requireActivity().onBackPressedDispatcher
            .addCallback(this) { presenter.onBackPressed() }
        onBackPressedCallback.isEnabled = true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate, which is still early enough for registerForActivityResult; the
        // result is handled by handleSyncResult.
        syncResultLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                handleSyncResult(it)
            }
    }

    private fun scrollToTop() {
        // Called at the end of each mode switch so the changed illustration and hints at the top
        // come into view.
        ui.scrollView.smoothScrollTo(0, 0)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        _binding = PortForwardingRuleBinding.inflate(inflater, container, false)
        return ui.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view hierarchy is not kept; from here on ui throws
        // until the view is created again.
        _binding = null
    }

    override fun onDetach() {
        super.onDetach()
        // Removes the callback added in onAttach so a later re-attach does not leave two callbacks
        // registered.
        onBackPressedCallback.remove()
    }

    // endregion UI LIFECYCLE

    // region PORT FORWARDING LIFECYCLE EVENTS

    override fun loadPresenter() {
        invokeOnUI { presenter.onLoad() }
    }

    override fun restoreState() {
        invokeOnUIInc { presenter.onRestoreState() }
    }

    /**
     * Input listeners are attached here rather than in onCreateView, so edits, clicks and tab
     * changes before this call are not reported to the presenter.
     */
    override fun initScreen() {
        invokeOnUI {
            bindToolbarAndButtons()
            bindTextFields()
            bindTabs()
        }
    }

    override fun onInteractionComplete() {
        // Do nothing
    }

    override fun onCompleted() {
        // Do nothing
    }

    // endregion PORT FORWARDING LIFECYCLE EVENTS

    // region Variable label, public port, destination port

    override fun setLabel(label: String) {
        invokeOnUI { ui.labelEditText.text = label }
    }

    override fun setPortValue(portValue: String) {
        invokeOnUI { ui.localPortEditText.text = portValue }
    }

    override fun setDestinationPort(destinationPortValue: String) {
        invokeOnUI { ui.destinationPortEditText.text = destinationPortValue }
    }

    override fun setTypeTabsVisible(visible: Boolean) {
        invokeOnUI { ui.typeTabLayout.isVisible = visible }
    }

    /**
     * getTabAt returns null for an index outside 0..2, and the ?. turns that into no action.
     * Selecting a different tab fires onTabSelected, so selectTab(2) from the local tab also calls
     * presenter.onTypeTabSelected(2).
     */
    override fun selectTab(index: Int) {
        invokeOnUIInc { ui.typeTabLayout.getTabAt(index)?.select() }
    }

    // endregion Variable label, public port, destination port

    // region Local port forwarding

    override fun showDynamicMode() {
        // Dynamic mode hides the destination address and port with GONE, which also frees their
        // space. The illustrations use INVISIBLE, which keeps theirs. Each mode method sets every
        // shared view itself, since none of them resets what another mode changed.
        invokeOnUI {
            ui.localIllustration.visibility = View.INVISIBLE
            ui.remoteIllustration.visibility = View.INVISIBLE
            ui.dynamicIllustration.visibility = View.VISIBLE
            ui.dynamicIllustration.playAnimation()
            ui.localPortInputLayout.hint = getString(R.string.rule_creation_local_port_hint)
            ui.intermediateHostEditText.hint = getString(R.string.rule_creation_intermediate_host_hint)
            ui.hostHint.text = getString(R.string.rule_creation_intermediate_host_hint)
            ui.destinationAddressInputLayout.visibility = View.GONE
            ui.destinationPortInputLayout.visibility = View.GONE
            scrollToTop()
        }
    }

    override fun setIntermediateHost(intermediateHostData: String) {
        invokeOnUI { ui.intermediateHostEditText.text = intermediateHostData }
    }

    /**
     * Empties the field first, then tells the presenter, so it can drop the chosen host.
     */
    override fun clearIntermediateHost() {
        invokeOnUI {
            ui.intermediateHostEditText.text = ""
            presenter.onIntermediateHostCleared()
        }
    }

    override fun openIntermediateHostSelector(wizardData: PortForwardingWizardData) {
        invokeOnUI {
            // The listener is registered before navigating so the selector's result under
            // "selectedHostRequestKey" reaches the presenter; registering again with the same key
            // replaces the earlier listener.
            setFragmentResultListener("selectedHostRequestKey") { _, bundle ->
                presenter.onIntermediateHostSelected(bundle)
            }

            val action = PortForwardingRuleEditorScreenDirections
                .actionCreateRuleToIntermediateHostSelector(wizardData)
            findNavController().navigate(action)
        }
    }

    override fun setBindAddress(bindAddress: String) {
        invokeOnUI { ui.bindAddressEditText.text = bindAddress }
    }

    // endregion Local port forwarding

    // region Remote port forwaring

    override fun setRemoteMode() {
        // Remote mode relabels the port field as the remote port number and the host field as the
        // remote host, and shows the destination fields again.
        invokeOnUI {
            ui.localIllustration.visibility = View.INVISIBLE
            ui.remoteIllustration.visibility = View.VISIBLE
            ui.dynamicIllustration.visibility = View.INVISIBLE
            ui.remoteIllustration.playAnimation()
            ui.localPortInputLayout.hint = getString(R.string.rule_creation_remote_port_number)
            ui.intermediateHostEditText.hint = getString(R.string.rule_creation_remote_host)
            ui.hostHint.text = getString(R.string.rule_creation_remote_host)
            ui.destinationAddressInputLayout.visibility = View.VISIBLE
            ui.destinationPortInputLayout.visibility = View.VISIBLE
            scrollToTop()
        }
    }

    // endregion Remote port forwaring

    // region Intermediate host port forwarding

    override fun showLocalMode() {
        // Local mode uses the same port and host hints as dynamic mode but keeps the destination
        // address and port visible.
        invokeOnUI {
            ui.localIllustration.visibility = View.VISIBLE
            ui.remoteIllustration.visibility = View.INVISIBLE
            ui.dynamicIllustration.visibility = View.INVISIBLE
            ui.localIllustration.playAnimation()
            ui.localPortInputLayout.hint = getString(R.string.rule_creation_local_port_hint)
            ui.intermediateHostEditText.hint = getString(R.string.rule_creation_intermediate_host_hint)
            ui.hostHint.text = getString(R.string.rule_creation_intermediate_host_hint)
            ui.destinationAddressInputLayout.visibility = View.VISIBLE
            ui.destinationPortInputLayout.visibility = View.VISIBLE
            scrollToTop()
        }
    }

    override fun setHostHintVisible(visible: Boolean) {
        invokeOnUI { ui.hostHint.isVisible = visible }
    }

    override fun setDestinationAddress(destinationAddress: String) {
        invokeOnUI { ui.destinationAddressEditText.text = destinationAddress }
    }

    // endregion Intermediate host port forwarding

    // region VAULT SELECTOR / CREDENTIAL SHEET

    override fun setVaults(vaults: List<VaultDBModel>) {
        // Passes this fragment as the selector's callback, so picks come back through
        // onVaultSelected.
        invokeOnUI { ui.vaultSelector.showVaults(vaults, this@PortForwardingRuleEditorScreen) }
    }

    override fun setVaultSelectedId(id: Long?) {
        invokeOnUI { ui.vaultSelector.setSelectedVault(id) }
    }

    /**
     * Closes any open sheet before changing the selection, so a sheet opened for the earlier vault
     * does not stay on screen.
     */
    override fun selectVault(vaultId: Long?) {
        invokeOnUI {
            portSheet?.closeSheet()
            credentialsSheet?.hideSheet()
            ui.vaultSelector.setSelectedVault(vaultId)
        }
    }

    override fun showVaultSelector(multikeyEnabled: Boolean, vaultFlowId: Long?) {
        invokeOnUI {
            VaultSelectorBinder.bind(
                ui.vaultSelector,
                vaultFlowId,
                listener = this@PortForwardingRuleEditorScreen
            )
        }
    }

    override fun onVaultSelected(id: Long?, isInitiatedByUser: Boolean) {
        invokeOnUI { presenter.onVaultSelected(id, isInitiatedByUser) }
    }

    /**
     * Dismisses the port sheet first so only one sheet shows. A new credentials sheet is built on
     * each call and kept in credentialsSheet so the dismiss methods can close it. It is shown on
     * the activity's fragment manager under a fixed tag.
     */
    override fun showCredentialsSheet(vaultFlowData: ProxyItem) {
        invokeOnUI {
            portSheet?.dismiss()
            credentialsSheet = CredentialsKindBottomSheet(
                this@PortForwardingRuleEditorScreen,
                vaultFlowData,
                true
            )
            credentialsSheet?.show(
                requireActivity().supportFragmentManager,
                "CredentialsKindBottomSheetDialog"
            )
        }
    }

    override fun dismissCredentialsSheet(id: Long?) {
        invokeOnUI { credentialsSheet?.dismiss() }
    }

    override fun dismissSheet(id: Long?) {
        invokeOnUI { portSheet?.dismiss() }
    }

    /**
     * Closes both sheets directly; either may be null, and the ?. skips it.
     */
    override fun dismissSheets() {
        portSheet?.dismiss()
        credentialsSheet?.dismiss()
    }

    // endregion VAULT SELECTOR / CREDENTIAL SHEET

    // region CREDENTIAL VAULT EVENTS

    override fun onVaultFlowSelected(vaultFlowData: ProxyItem) {
        invokeOnUI { presenter.handleVaultFlowSelected(vaultFlowData) }
    }

    override fun showVaultFlow(vaultFlowData: ProxyItem) {
        invokeOnUI { presenter.handleVaultFlow(vaultFlowData) }
    }

    // endregion CREDENTIAL VAULT EVENTS

    // region BIND ADDRESS / DESTINATION HOST / DESTINATION PORT

    override fun showBindAddressError(helpError: HelpItem?) {
        // A null helpError sets the error to null. Otherwise the help item's text, resolved with
        // the current context, is shown on the layout.
        invokeOnUIInc { ui.bindAddressInputLayout.error = helpError?.getText(requireContext()) }
    }

    override fun showIntermediateHostError(helpError: HelpItem?) {
        // Unlike the other fields, the error is set on the edit text itself rather than on an
        // input layout.
        invokeOnUIInc { ui.intermediateHostEditText.error = helpError?.getText(requireContext()) }
    }

    override fun showLocalPortError(helpError: HelpItem?) {
        invokeOnUIInc { ui.localPortInputLayout.error = helpError?.getText(requireContext()) }
    }

    override fun showDestinationHostError(helpError: HelpItem?) {
        invokeOnUIInc { ui.destinationAddressInputLayout.error = helpError?.getText(requireContext()) }
    }

    override fun showDestinationPortError(helpError: HelpItem?) {
        invokeOnUIInc { ui.destinationPortInputLayout.error = helpError?.getText(requireContext()) }
    }

    // endregion BIND ADDRESS / DESTINATION HOST / DESTINATION PORT

    // region CONFLICTS

    override fun openOrdinaryConflicts(
        id: Long,
        credentialsMode: String,
        conflictsArgData: Array<ConflictsArgData>,
        sourceEntitiesArgData: Array<SourceEntitiesArgData>,
        vaultWizardId: String,
    ) {
        // Opens the ordinary conflicts screen in NavigationRouterActivity, chosen by the intent
        // action, with the conflict and source data, target id, credentials mode, wizard id and
        // "editor_screen" as wayToMove, and -1L as targetDragAndDropIdArg. It launches through
        // syncResultLauncher so the outcome reaches handleSyncResult.
        invokeOnUIInc {
            val intent = Intent(requireActivity(), NavigationRouterActivity::class.java)
            intent.action = "showOrdinaryConflictsScreen"
            intent.putExtra("sourceData", sourceEntitiesArgData)
            intent.putExtra("conflictsData", conflictsArgData)
            intent.putExtra("targetEncryptedWith", id)
            intent.putExtra("credentialsMode", credentialsMode)
            intent.putExtra("targetDragAndDropIdArg", -1L)
            intent.putExtra("wizardId", vaultWizardId)
            intent.putExtra("wayToMove", "editor_screen")
            syncResultLauncher?.launch(intent)
        }
    }

    override fun openConflicts(
        id: Long,
        credentialsMode: String,
        conflictsArgData: Array<ConflictsArgData>,
        sourceEntitiesArgData: Array<SourceEntitiesArgData>,
        vaultWizardId: String,
    ) {
        // Same intent as openOrdinaryConflicts except for the action string and the extra
        // "ordinaryConflictsResolveMethod" set to "No conflicts"; the result also goes to
        // handleSyncResult.
        invokeOnUIInc {
            val intent = Intent(requireActivity(), NavigationRouterActivity::class.java)
            intent.action = "showPFConflictsScreen"
            intent.putExtra("ordinaryConflictsResolveMethod", "No conflicts")
            intent.putExtra("sourceData", sourceEntitiesArgData)
            intent.putExtra("conflictsData", conflictsArgData)
            intent.putExtra("targetEncryptedWith", id)
            intent.putExtra("credentialsMode", credentialsMode)
            intent.putExtra("targetDragAndDropIdArg", -1L)
            intent.putExtra("wizardId", vaultWizardId)
            intent.putExtra("wayToMove", "editor_screen")
            syncResultLauncher?.launch(intent)
        }
    }

    /**
     * Sets RESULT_OK on the host activity and finishes it, which closes the whole activity rather
     * than just popping this fragment.
     */
    override fun finishWithOk() {
        invokeOnUI {
            requireActivity().apply {
                setResult(Activity.RESULT_OK)
                finish()
            }
        }
    }

    /**
     * The isAdded check keeps requireActivity inside finishWithOk from throwing when the fragment
     * is no longer attached.
     */
    override fun finishIfAdded() {
        if (isAdded) finishWithOk()
    }

    // endregion CONFLICTS

    // region MISC

    override fun setTitleRes(titleRes: Int) {
        invokeOnUI { ui.toolbarLayout.titleText.text = getString(titleRes) }
    }

    override fun setSaveEnabled(enabled: Boolean) {
        invokeOnUI { ui.saveButton.isEnabled = enabled }
    }

    override fun setProgressVisible(visible: Boolean) {
        invokeOnUIInc { ui.progressView.isVisible = visible }
    }

    override fun openMultikeyPromotion() {
        invokeOnUIInc {
            val activity = requireActivity()
            // Starts the multikey promotion flow through the popup helper without a result
            // launcher, so nothing comes back to this screen.
            NavigationPopUpWhenLargeActivity.launchWithPopup(
                activity,
                NavigationPopUpWhenLargeActivity.NavigationDestination
                    .MultikeyPromotionFlow,
            )
        }
    }

    override fun setDescriptionVisible(visible: Boolean) {
        invokeOnUI { ui.descriptionImages.isVisible = visible }
    }

    override fun openSetupTeamVault(
        portForwardingRule: RuleDBModel,
        analyticsFunnelId: String,
    ) {
        invokeOnUIInc {
            // Sends the rule as a single TypedEntityIdentifier built from its database id and
            // class, together with the funnel id. It launches through editorResultLauncher so the
            // result code reaches presenter.onSetupTeamVaultResult.
            NavigationPopUpWhenLargeActivity.launchExpectedActivityWithPopup(
                editorResultLauncher,
                requireActivity(),
                NavigationPopUpWhenLargeActivity.NavigationDestination.SetupTeamVaultFlow(
                    NavigationPopUpWhenLargeActivity.SetupTeamVaultFlowStartDestination.Onboarding(
                        listOf(
                            TypedEntityIdentifier(
                                portForwardingRule.idInDatabase,
                                portForwardingRule::class.java,
                            ),
                        ),
                        analyticsFunnelId,
                    ),
                ),
            )
        }
    }

    // endregion MISC

    // region NAVIGATION

    override fun navigateBack() {
        invokeOnUI {
            // Leaves the screen when there is nothing left in the navigation back stack
            if (!findNavController().popBackStack()) {
                requireActivity().finish()
            }
        }
    }

    /**
     * Only the result code is passed on; any returned intent data is ignored.
     */
    private fun handleEditorResult(result: ActivityResult) {
        presenter.onSetupTeamVaultResult(result.resultCode)
    }

    private fun handleSyncResult(result: ActivityResult) {
        // Only result code 1001 counts as resolved. Any other code, for example 0
        // (RESULT_CANCELED) when the user backs out, goes to onConflictsNotResolved and starts no
        // sync.
        if (result.resultCode != 1001) {
            presenter.onConflictsNotResolved()
            return
        }
        presenter.onConflictsResolved()
        // The full sync is requested through SyncManager's sync service helper only after the
        // presenter has been told the conflicts are resolved.
        SyncManager.getInstance().getSyncServiceHelper().startFullSync()
    }

    // endregion NAVIGATION
}
