/*
 * Runs a Moxy MVP view for editing a snippet package's name and vault, with
 * SnippetPackageEditorPresenter making the decisions. Clicks, name edits and activity results go
 * to the presenter, and the presenter drives the screen back through the view callbacks below.
 * Most callbacks wrap their UI work in LifecycleLaunch and reach the layout through getBinding, so
 * they depend on the binding created in onCreateView. Two sheets, a PortSelectorSheet and a
 * CredentialsKindBottomSheet, are held in fields so they can later be refreshed or dismissed. The
 * host activity finishes with result 178 and the saved id after a save, or with RESULT_CANCELED
 * after a cancel.
 */
package com.server.auditor.ssh.client.navigation

import alerts.ErrorAlertBuilder
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.navigation.fragment.navArgs
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.contracts.SnippetPackageEditorView
import com.server.auditor.ssh.client.database.models.SnippetPackageDBModel
import com.server.auditor.ssh.client.help.HelpItem
import com.server.auditor.ssh.client.models.TypedEntityIdentifier
import com.server.auditor.ssh.client.presenters.SnippetPackageEditorPresenter
import com.server.auditor.ssh.client.vaults.conflicts.ConflictsArgData
import com.server.auditor.ssh.client.vaults.conflicts.SourceEntitiesArgData
import com.server.auditor.ssh.client.widget.CredentialsKindBottomSheet
import com.server.auditor.ssh.client.widget.PortSelectorSheet
import com.server.auditor.ssh.client.widget.VaultSelectionListener
import com.server.auditor.ssh.client.widget.VaultSheetActionListener
import com.server.auditor.ssh.client.widget.vaultselector.VaultSelectorView
import uistate.UiStateFlow
import com.server.auditor.ssh.client.widget.UserAvatarInitialsUseCase
import coroutines.LifecycleLaunch
import databinding.SnippetPackageEditorBinding
import dialogs.AlertDialogBuilder
import utils.KeyboardHelper as KeyboardUtils
import moxy.MvpAppCompatFragment
import moxy.ktx.MoxyKtxDelegate
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult as ActivityForResultContract
import vaultflow.ProxyItem
import vaults.DefaultVaultStore
import vaults.VaultSelectorSetup

class SnippetPackageEditorScreen : MvpAppCompatFragment(), SnippetPackageEditorView,
    VaultSelectorView.Listener, VaultSelectionListener,
    VaultSheetActionListener, UserAvatarInitialsUseCase, UiStateFlow {

    /**
     * Set in onCreateView and cleared in onDestroyView. It is read only through getBinding, which
     * throws while this is null.
     */
    private var binding: SnippetPackageEditorBinding? = null
    private val screenArgs by navArgs<SnippetPackageEditorScreenArgs>()

    /**
     * The string key names the presenter for the Moxy delegate. The factory lambda builds the
     * presenter from the snippetPackage navigation argument.
     */
    private val presenterDelegate = MoxyKtxDelegate(
        mvpDelegate,
        SnippetPackageEditorPresenter::class.java.name + ".presenter"
    ) {
        SnippetPackageEditorPresenter(screenArgs.snippetPackage)
    }

    private val presenter: SnippetPackageEditorPresenter by presenterDelegate

    /**
     * Holds the most recent PortSelectorSheet from showVaultSheetDialog. Each call replaces it,
     * and dismissBottomSheets and resetVaultSheets use whatever it holds.
     */
    private var vaultSelectorSheet: PortSelectorSheet? = null
    /**
     * Holds the most recent CredentialsKindBottomSheet from showVaultSelectorSheet.
     */
    private var vaultSelectorView: CredentialsKindBottomSheet? = null

    /**
     * Registered in a property initializer, so the launcher exists before the fragment starts, as
     * the Activity Result API requires. The setup team vault flow reports back here.
     */
    private val editorResultLauncher = registerForActivityResult(ActivityForResultContract()) { activityResult ->
        onResolveResult(activityResult)
    }

    /**
     * Assigned in onCreate. Launching a conflicts screen before then would fail on the
     * uninitialized lateinit property.
     */
    private lateinit var conflictsFlowActivityLauncher: ActivityResultLauncher<Intent>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        conflictsFlowActivityLauncher =
            registerForActivityResult(ActivityForResultContract()) { result ->
                handleActivityResult(result)
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // Inflates with the fragment's own layoutInflater rather than the parameter. attachToRoot
        // is false because the fragment manager attaches the returned root.
        binding = SnippetPackageEditorBinding.inflate(layoutInflater, container, false)
        return getBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references once the view is gone. Any getBinding call after this throws
        // IllegalStateException.
        binding = null
    }

    /**
     * Assigning the text fires the watcher from addNameTextWatcher if it is already attached, so
     * presenter.onNameChanged also runs.
     */
    override fun setNameText(label: Editable) {
        LifecycleLaunch.launchInView(this) { getBinding().nameEditText.text = label }
    }

    override fun restoreNameText(label: Editable) {
        LifecycleLaunch.launchInView(this) {
            getBinding().nameEditText.text = label
        }
    }

    override fun unlockNameInput() {
        LifecycleLaunch.launchInView(this) {
            getBinding().nameEditText.isEnabled = true
        }
    }

    /**
     * Only disables the field. The vaultId argument is not read.
     */
    override fun lockNameInput(vaultId: Long?) {
        LifecycleLaunch.launchInView(this) {
            getBinding().nameEditText.isEnabled = false
        }
    }

    private fun bindClickListeners() {
        getBinding().toolbar.saveButton.setOnClickListener {
            presenter.onSaveClicked()
        }

        getBinding().toolbar.backButton.setOnClickListener {
            presenter.onBackClicked()
        }
    }

    /**
     * Each call adds another watcher, so this must run once per view or every edit reaches the
     * presenter more than once.
     */
    private fun addNameTextWatcher() {
        getBinding().nameEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // A null Editable is reported as an empty name.
                val text = s?.toString() ?: ""
                presenter.onNameChanged(text)
            }

            override fun beforeTextChanged(
                charSubSequence: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                charSubSequence: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

        })
    }

    /**
     * Only the result code reaches the presenter. Any returned intent data is ignored.
     */
    private fun onResolveResult(activityResult: ActivityResult) {
        presenter.onSetupTeamVaultResult(activityResult.resultCode)
    }

    override fun openSetupTeamVaultFlow(
        snippetPackage: SnippetPackageDBModel,
        analyticsFunnelId: String
    ) {
        LifecycleLaunch.launchInView(this) {
            // Wraps the package as a one-item list of TypedEntityIdentifier, holding its database
            // id and runtime class, and starts the setup team vault flow at Onboarding. Because it
            // goes through editorResultLauncher, the outcome comes back through onResolveResult.
            NavigationPopUpWhenLargeActivity.startForResult(
                editorResultLauncher,
                requireContext(),
                NavigationPopUpWhenLargeActivity.NavigationDestination.SetupTeamVaultFlow(
                    NavigationPopUpWhenLargeActivity.SetupTeamVaultFlowStartDestination.Onboarding(
                        listOf(
                            TypedEntityIdentifier(
                                snippetPackage.idInDatabase,
                                snippetPackage.javaClass
                            )
                        ),
                        analyticsFunnelId,
                    )
                )
            )
        }
    }

    override fun applyZeroUiState() {
    }

    override fun showOwnerOnlyAlert() {
        LifecycleLaunch.launchInView(this) {
            val alertDialog =
                AlertDialogBuilder(requireContext())
            alertDialog.setMessage(R.string.alert_edit_only_owner)
                .setPositiveButton(android.R.string.ok, null)
                .show()
        }
    }

    override fun showVaultSheetDialog(vaultFlowData: ProxyItem) {
        LifecycleLaunch.launchInView(this) {
            // A new sheet replaces the field each call. Any earlier instance is not dismissed
            // here.
            vaultSelectorSheet =
                PortSelectorSheet(vaultFlowData, listener = this@SnippetPackageEditorScreen)
            vaultSelectorSheet?.show(
                requireActivity().supportFragmentManager,
                EDITOR_VAULT_SELECTOR_DIALOG_TAG
            )
        }
    }

    override fun dismissVaultSheetDialog() {
        LifecycleLaunch.launchInView(this) {
            vaultSelectorSheet?.dismiss()
        }
    }

    /**
     * Unlike its neighbours, this runs at once without LifecycleLaunch. Safe calls skip any sheet
     * that was never created.
     */
    override fun dismissBottomSheets() {
        vaultSelectorSheet?.dismiss()
        vaultSelectorView?.dismiss()
    }

    override fun setupListeners() {
        LifecycleLaunch.launchInView(this) {
            bindClickListeners()
            addNameTextWatcher()
        }
    }

    override fun setUiTitle(uiTitle: HelpItem) {
        LifecycleLaunch.launchInView(this) {
            getBinding().toolbar.title.text = uiTitle.resolve(requireContext())
        }
    }

    /**
     * Refreshes the vault lists of whichever sheets are currently held.
     */
    override fun resetVaultSheets() {
        LifecycleLaunch.launchInView(this) {
            vaultSelectorSheet?.refreshVaults()
            vaultSelectorView?.refreshVaults()
        }
    }

    override fun setNameError(error: HelpItem?) {
        LifecycleLaunch.launchInLifecycle(this) {
            // A null HelpItem sets the error to null. Otherwise the message is resolved against
            // the current context.
            getBinding().nameInputLayout.error = error?.resolve(requireContext())
        }
    }

    override fun showVaultSelectorSheet(vaultFlowData: ProxyItem) {
        LifecycleLaunch.launchInLifecycle(this) {
            // Closes the PortSelectorSheet first, because the new CredentialsKindBottomSheet is
            // shown under the same fragment tag.
            dismissVaultSheetDialog()
            vaultSelectorView =
                CredentialsKindBottomSheet(this@SnippetPackageEditorScreen, vaultFlowData, true)
            vaultSelectorView?.show(
                requireActivity().supportFragmentManager,
                EDITOR_VAULT_SELECTOR_DIALOG_TAG
            )
        }
    }

    override fun dismissVaultSelectorSheet() {
        LifecycleLaunch.launchInView(this) {
            vaultSelectorView?.dismiss()
        }
    }

    /**
     * Receives results from both conflicts screens opened through conflictsFlowActivityLauncher.
     */
    private fun handleActivityResult(activityResult: ActivityResult) {
        LifecycleLaunch.launchInLifecycle(this) {
            when (activityResult.resultCode) {
                // Only result code 1001 reaches the presenter. Any other code, including a cancel,
                // is ignored.
                1001 -> {
                    presenter.onConflictsResolved()
                }

            }
        }
    }

    override fun openOrdinaryConflictsScreen(
        encryptedWith: Long,
        credentialsMode: String,
        conflictsArgData: Array<ConflictsArgData>,
        sourceEntitiesArgData: Array<SourceEntitiesArgData>,
        vaultWizardId: String
    ) {
        LifecycleLaunch.launchInLifecycle(this) {
            // Sends the source and conflict data to NavigationRouterActivity under the action
            // string, with -1L for targetDragAndDropIdArg and "editor_screen" for wayToMove. The
            // result returns through handleActivityResult.
            val ordinaryConflictsScreenIntent = Intent(
                requireActivity(),
                NavigationRouterActivity::class.java
            ).apply {
                action = "showOrdinaryConflictsScreen"
                putExtra("sourceData", sourceEntitiesArgData)
                putExtra("conflictsData", conflictsArgData)
                putExtra("targetEncryptedWith", encryptedWith)
                putExtra("credentialsMode", credentialsMode)
                putExtra("targetDragAndDropIdArg", -1L)
                putExtra("wizardId", vaultWizardId)
                putExtra("wayToMove", "editor_screen")
            }
            conflictsFlowActivityLauncher.launch(ordinaryConflictsScreenIntent)
        }
    }

    override fun openPfConflictsScreen(
        encryptedWith: Long,
        credentialsMode: String,
        conflictsArgData: Array<ConflictsArgData>,
        sourceEntitiesArgData: Array<SourceEntitiesArgData>,
        vaultWizardId: String
    ) {
        LifecycleLaunch.launchInLifecycle(this) {
            // Matches openOrdinaryConflictsScreen except for the action string and the extra
            // "ordinaryConflictsResolveMethod" set to "No conflicts".
            val ordinaryConflictsScreenIntent = Intent(
                requireActivity(),
                NavigationRouterActivity::class.java
            ).apply {
                action = "showPFConflictsScreen"
                putExtra("ordinaryConflictsResolveMethod", "No conflicts")
                putExtra("sourceData", sourceEntitiesArgData)
                putExtra("conflictsData", conflictsArgData)
                putExtra("targetEncryptedWith", encryptedWith)
                putExtra("credentialsMode", credentialsMode)
                putExtra("targetDragAndDropIdArg", -1L)
                putExtra("wizardId", vaultWizardId)
                putExtra("wayToMove", "editor_screen")
            }
            conflictsFlowActivityLauncher.launch(ordinaryConflictsScreenIntent)
        }
    }

    private fun applyDefaultVault(isUpdateAction: Boolean) {
        // The default vault is applied only when the flag is false and the default vault setting
        // is enabled. The flag is the isUpdate value from setupVaultSelector. The presenter
        // and the selector widget are both updated, so the selected vault stays the same in each.
        if (isUpdateAction.not() && DefaultVaultStore.isEnabled()) {
            val defaultVaultId = DefaultVaultStore.getDefaultVaultId()
            presenter.setSelectedVaultId(defaultVaultId)
            setVaultSelectorId(defaultVaultId)
        }
    }

    /**
     * hideKeyboard launches its own block, so this call nests one LifecycleLaunch inside another.
     */
    override fun hideKeyboardFromPresenter() {
        LifecycleLaunch.launchInView(this) {
            hideKeyboard()
        }
    }

    override fun hideKeyboard() {
        LifecycleLaunch.launchInView(this) {
            val focusedView = requireActivity().currentFocus
            // With nothing focused no keyboard is hidden. After hiding, focus is cleared so the
            // field does not keep its cursor.
            if (focusedView != null) {
                KeyboardUtils.hideKeyboard(activity, focusedView)
                focusedView.clearFocus()
            }
        }
    }

    override fun requestSave() {
        // Passes control straight back to the presenter, which continues the save.
        LifecycleLaunch.launchInLifecycle(this) {
            presenter.proceedSaving()
        }
    }

    override fun finishWithPackageId(packageId: Long) {
        LifecycleLaunch.launchInView(this) {
            // Finishes the whole host activity rather than popping this fragment. The caller
            // receives code 178 and reads the id under "savedPackageIdKey".
            val activity = requireActivity()
            val intent = Intent().apply {
                putExtra("savedPackageIdKey", packageId)
            }
            activity.setResult(178, intent)
            activity.finish()
        }
    }

    override fun setupVaultSelector(isUpdate: Boolean, vaultId: Long?) {
        LifecycleLaunch.launchInView(this) {
            // The selector is configured before applyDefaultVault runs, so a default vault can
            // override vaultId. For example, with isUpdate false, the default setting enabled,
            // default id 5 and vaultId 3, the presenter receives 5 and setVaultSelectorId later
            // moves the widget from 3 to 5.
            VaultSelectorSetup.setup(
                getBinding().vaultSelector, vaultId, listener = this@SnippetPackageEditorScreen
            )
            applyDefaultVault(isUpdate)
        }
    }

    override fun cancelAndClose() {
        LifecycleLaunch.launchInView(this) {
            val activity = requireActivity()
            // RESULT_CANCELED carries no intent, so the caller gets no package id.
            activity.setResult(Activity.RESULT_CANCELED)
            activity.finish()
        }
    }

    override fun enableNameField(vaultId: Long?) {
        LifecycleLaunch.launchInView(this) {
            // Enables the field without reading vaultId.
            getBinding().nameEditText.isEnabled = true
        }
    }

    override fun setVaultSelectorId(vaultId: Long?) {
        LifecycleLaunch.launchInView(this) {
            getBinding().vaultSelector.setSelectedVaultId(vaultId)
        }
    }

    override fun setSaveEnabled(enabled: Boolean) {
        LifecycleLaunch.launchInView(this) {
            getBinding().toolbar.saveButton.isEnabled = enabled
            // A disabled save button stays visible but is dimmed to half opacity.
            getBinding().toolbar.saveButton.alpha = if (enabled) {
                1.0f
            } else {
                0.5f
            }
        }
    }

    override fun onVaultFlowForSave(vaultFlowData: ProxyItem) {
        LifecycleLaunch.launchInView(this) {
            // Sends the current field text, using an empty string when it is null, along with the
            // package passed in the navigation arguments.
            presenter.saveWithVaultFlow(
                vaultFlowData,
                getBinding().nameEditText.text?.toString() ?: "",
                screenArgs.snippetPackage
            )
        }
    }

    override fun onVaultFlowForUpdate(vaultFlowData: ProxyItem) {
        LifecycleLaunch.launchInLifecycle(this) {
            // Unlike onVaultFlowForSave, only the name goes to the presenter, without the
            // navigation argument package.
            val name = getBinding().nameEditText.text?.toString() ?: ""
            presenter.updateWithVaultFlow(vaultFlowData, name)
        }

    }

    override fun onCloseRequested() {
        // cancelAndClose needs requireActivity, which throws when the fragment is not attached, so
        // a detached fragment ignores the request.
        if (isAdded) {
            cancelAndClose()
        }
    }

    override fun onNameInputChanged() {
        LifecycleLaunch.launchInView(this) {
            // Unlike the other name reads, the text is converted directly without a null fallback.
            val name = getBinding().nameEditText.text.toString()
            presenter.onNameSubmitted(name)
        }
    }

    override fun showErrorDialog() {
        LifecycleLaunch.launchInView(this) {
            val dialogBuilder = ErrorAlertBuilder(AlertDialogBuilder(requireActivity()))
            val clickListener =
                DialogInterface.OnClickListener { dialog, _ ->
                    dialog.cancel()
                    dialog.dismiss()
                }
            dialogBuilder.configure().setPositiveButton(R.string.ok, clickListener).show()
        }
    }

    /**
     * Throws before onCreateView and after onDestroyView, which is when binding is null.
     */
    private fun getBinding(): SnippetPackageEditorBinding =
        binding ?: throw IllegalStateException()

    companion object {
        // Both vault sheets are shown under this one tag.
        private const val EDITOR_VAULT_SELECTOR_DIALOG_TAG = "EditorVaultSelectorBottomSheetDialogTag"
    }

}
