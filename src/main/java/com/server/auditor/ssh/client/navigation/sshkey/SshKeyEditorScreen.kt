/*
 * Hosts the screen for viewing and editing one SSH key and acts as the passive view for
 * EditSshKeyPresenter. The presenter calls the SshKeyEditorView methods here, and nearly all of
 * them run their body through launch and change views via the binding. User input goes the other
 * way: clicks, popup menu choices, title and passphrase edits, activity results and navigation
 * back-stack results are all forwarded to presenter callbacks. Shared state is the view binding,
 * which is valid only between onCreateView and onDestroyView, three activity-result launchers, the
 * adapter of attached containers and the last vault sheet shown. initViews must run once the view
 * exists, because it wires every listener and observer that the other methods rely on.
 */
package com.server.auditor.ssh.client.navigation.sshkey

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Point
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.PasswordTransformationMethod
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.PopupMenu
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import com.google.android.material.snackbar.Snackbar
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.contracts.sshkey.SshKeyEditorView
import com.server.auditor.ssh.client.database.models.SshKeyDBModel
import com.server.auditor.ssh.client.keymanager.CertificatePasteScreen
import com.server.auditor.ssh.client.keymanager.SshKeyChooserActivity
import com.server.auditor.ssh.client.keymanager.SshPrivateKeyPasteScreen
import com.server.auditor.ssh.client.navigation.NavigationPopUpWhenLargeActivity
import com.server.auditor.ssh.client.onboarding.OnboardingActivity
import com.server.auditor.ssh.client.presenters.sshkey.EditSshKeyPresenter
import com.server.auditor.ssh.client.widget.KeyChainListener
import com.server.auditor.ssh.client.widget.PortSelectorSheet
import com.server.auditor.ssh.client.widget.vaultselector.VaultSelectorView
import databinding.SshKeyEditorBinding
import dialogs.ConfirmationDialogs
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import editorargs.SshKeyEditorViewModel
import itemactions.ItemAction
import itemactions.ItemActionListener
import keyboard.hideSoftInput
import keytypes.SshKeyType
import lifecycleutils.launch
import lifecycleutils.launchWhenStarted
import listhelpers.ListTouchHelper
import listhelpers.ScreenView
import listhelpers.SshKeyEditorCallbacks
import moxy.MvpAppCompatFragment
import moxy.ktx.MoxyKtxDelegate
import sshkeyui.AddSshCertificateModalActionBottomSheet
import sshkeyui.AddSshKeyModalActionBottomSheet
import sshkeyui.ContainersAdapter
import uiutils.AppCppSetupPassphrase
import utils.SnackbarHelper
import uiutils.setRoundedRipple
import vaultflow.ProxyItem
import java.util.ArrayList

/**
 * Implements the view contract together with several listener interfaces, so that one instance can
 * be passed both to child widgets and to bottom sheets as their callback target.
 */
class SshKeyEditorScreen : MvpAppCompatFragment(), SshKeyEditorView, ItemActionListener,
    VaultSelectorView.OnVaultSelectedListener, KeyChainListener, SshKeyEditorCallbacks, ScreenView {

    /**
     * Navigation arguments are read lazily from the fragment's arguments bundle; createPresenter
     * is the only reader, through getViewModel.
     */
    private val viewModelDelegate = navArgs<SshKeyEditorViewModel>()

    /**
     * Backing field for the view binding; it is non-null only between onCreateView and
     * onDestroyView.
     */
    private var _binding: SshKeyEditorBinding? = null

    /**
     * Any access while the view is absent, such as after onDestroyView, throws
     * IllegalStateException instead of returning a stale or null binding.
     */
    internal val binding: SshKeyEditorBinding
        get() = _binding ?: throw IllegalStateException()

    /**
     * The presenter is keyed by its class name and built on demand by createPresenter. That call
     * reads the navigation arguments and the activity intent, so the fragment must be attached
     * when the presenter is first used.
     */
    private val presenterDelegate = MoxyKtxDelegate(
        mvpDelegate, EditSshKeyPresenter::class.java.name + ".presenter"
    ) {
        createPresenter()
    }

    /**
     * Registered as a field initializer, so it is in place before the fragment is created, as the
     * Activity Result API requires. Only openTeamVaultOnboarding launches it, and its result
     * reaches handleKeyResult.
     */
    private val sshKeyLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            handleKeyResult(it)
        }

    /**
     * Set in onCreate. The key chooser launches in both openKeyChooserForPrivateKey and
     * openSshKeyChooser use ?. and do nothing while this is still null.
     */
    private var importKeyLauncher: ActivityResultLauncher<Intent>? = null
    /**
     * Set in onCreate and used only by showTitleAndPublicKey; its result flows to
     * handleChooseFileForSaveResult.
     */
    private var saveFileLauncher: ActivityResultLauncher<Intent>? = null

    /**
     * Starts with an empty list that setAttachedContainers replaces later. The click lambda reads
     * presenter only when it runs, so declaring presenter later in the class does no harm.
     */
    private val containersAdapter = ContainersAdapter(ArrayList(), this) {
        presenter.onContainerClicked()
    }
    /**
     * Holds the most recent vault sheet opened by showVaultSheet, so that later dismiss or close
     * calls act on that instance. Each showVaultSheet(true) overwrites it.
     */
    private var bottomSheet: PortSelectorSheet? = null
    internal var vaultSelectorDialog: PortSelectorSheet? = null

    /**
     * Both launchers are registered here, which still comes before the fragment starts. They
     * therefore stay null if any view method runs before onCreate.
     */
    override fun onCreate(savedState: Bundle?) {
        super.onCreate(savedState)
        importKeyLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                handleImportResult(it)
            }
        saveFileLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                handleChooseFileForSaveResult(it)
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment framework adds the returned root to the
        // container itself.
        _binding = SshKeyEditorBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The binding is cleared after the view is destroyed so that the fragment, which can
        // outlive its view, holds no references to views. Any later binding access then throws.
        _binding = null
    }

    /**
     * SshKeyEditorView implementation
     */

    override fun initViews(isEditable: Boolean, isCertificateUpgradeRequired: Boolean) {
        // The setup order matters. setupTitleWatcher runs after setupTitleInput, so every later
        // setText on the title, as in showSshKey or setKeyName, reaches presenter.onTitleChanged.
        // The back-stack observers come last and need viewLifecycleOwner, which throws if the view
        // has not been created.
        launch {
            setupActionBar()
            setupPublicKeyLayout()
            setupPrivateKeyOptions(isEditable)
            setupCertificateOptions()
            setupAddCertificateButton(isCertificateUpgradeRequired)
            setupAddPrivateKeyButton()
            setupPassphraseAccessibility()
            setupPassphraseOptions()
            setupValidatePassphraseButton(isEditable)
            setupExportPublicKeyButton()
            setupTitleInput(isEditable)
            setupContainersList()
            setupTitleWatcher()
            setupPassphraseField(isEditable)
            observePrivateKeyPasteResult()
            observeCertificatePasteResult()
            observeHostSelectorResult()
        }
    }

    override fun showKey(key: String) {
        launch {
            binding.privateKeyMaterial.setText(key)
        }
    }

    /**
     * With isHidden true the text is masked through PasswordTransformationMethod; passing null as
     * the transformation shows the key as plain text.
     */
    override fun showPrivateKey(privateKey: String, isHidden: Boolean) {
        launch {
            binding.privateKeyMaterial.setText(privateKey)
            binding.privateKeyMaterial.transformationMethod =
                if (isHidden) PasswordTransformationMethod() else null
        }
    }

    override fun showCertificate(certificate: String) {
        launch {
            binding.certificateMaterial.setText(certificate)
        }
    }

    override fun showSshKey(sshKeyDBModel: SshKeyDBModel) {
        launch {
            binding.editForTitleOfPublicKey.setText(sshKeyDBModel.label)
        }
    }

    /**
     * Sends the key as plain text through the system chooser; a null title leaves the chooser's
     * heading to the platform.
     */
    override fun sharePublicKey(publicKey: String) {
        launch {
            val intent = Intent(Intent.ACTION_SEND)
            intent.type = "text/plain"
            intent.putExtra(Intent.EXTRA_TEXT, publicKey)
            startActivity(Intent.createChooser(intent, null))
        }
    }

    override fun showKeyType(sshKeyType: SshKeyType) {
        launch {
            binding.sshKeyTypeLabel.text = sshKeyType.toString()
        }
    }

    override fun showCertificateKeyType(sshKeyType: SshKeyType) {
        launch {
            binding.certificateSubtitle.text = sshKeyType.toString()
        }
    }

    /**
     * With isVisible true, a new sheet is created every time with this fragment as its listener
     * and stored in bottomSheet. With false, only the last stored sheet is dismissed, and nothing
     * happens if none was ever shown.
     */
    override fun showVaultSheet(isVisible: Boolean, title: String, vaultId: Long?) {
        launch {
            if (isVisible) {
                val sheet = PortSelectorSheet(title, vaultId, this@SshKeyEditorScreen)
                bottomSheet = sheet
                sheet.show(parentFragmentManager, null)
            } else {
                bottomSheet?.dismiss()
            }
        }
    }

    override fun showMovedToVault(vaultId: Long?) {
        launch {
            binding.vaultSelector.setSelectedVaultId(vaultId)
        }
    }

    override fun showVaultChanged(vaultId: Long?) {
        launch {
            binding.vaultSelector.updateSelectedVault(vaultId)
        }
    }

    override fun setVaultSelectorState(vaultId: Long?, isEnabled: Boolean) {
        launch {
            binding.vaultSelector.isEnabled = isEnabled
            binding.vaultSelector.setSelectedVaultId(vaultId)
        }
    }

    /**
     * A null argument shows nothing, so the presenter can pass null to suppress the hint.
     */
    override fun showVaultsSelectorHint(vaults: String?) {
        launch {
            if (vaults != null) {
                Toast.makeText(requireContext(), vaults, Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun showPrivateKeyMaterial() {
        launch {
            // beginDelayedTransition has to come before the ConstraintSet is applied, because the
            // transition records the current layout as its start state and animates toward the
            // next layout pass. The same pattern repeats in every panel show and hide method
            // below.
            val transitionSet: TransitionSet = AutoTransition()
            transitionSet.setOrdering(TransitionSet.ORDERING_TOGETHER)
            TransitionManager.beginDelayedTransition(binding.contentLayout, transitionSet)

            // clone copies the current constraints of the container, so applyTo changes only the
            // two visibilities that are set and keeps the rest of the layout.
            val set = ConstraintSet()
            set.clone(binding.privateKeyItemLayout)
            set.setVisibility(binding.privateKeyMaterial.id, View.VISIBLE)
            set.setVisibility(binding.privateKeyHint.id, View.VISIBLE)
            set.applyTo(binding.privateKeyItemLayout)
        }
    }

    override fun hideKeyboard() {
        launch {
            // Does nothing when the activity has no focused view. Otherwise the keyboard is hidden
            // and focus is cleared, which also fires the passphrase focus listener, and that
            // listener masks the field again.
            requireActivity().currentFocus?.let {
                hideSoftInput(activity, it)
                it.clearFocus()
            }
        }
    }

    override fun dismissBottomSheetAsync() {
        launch {
            bottomSheet?.dismiss()
        }
    }

    override fun showPrivateKeyPanel() {
    }

    override fun setPrivateKeyItemVisibility(visible: Boolean) {
        launch {
            binding.privateKeyItemLayout.visibility = if (visible) View.VISIBLE else View.GONE
        }
    }

    /**
     * Opens the system document creator with the title as the suggested file name. The URI the
     * user picks comes back through saveFileLauncher to handleChooseFileForSaveResult and then to
     * presenter.onFileForSaveChosen.
     */
    override fun showTitleAndPublicKey(title: String, publicKey: String) {
        launch {
            val intent = Intent(Intent.ACTION_CREATE_DOCUMENT)
            intent.addCategory(Intent.CATEGORY_OPENABLE)
            intent.type = "text/plain"
            intent.putExtra(Intent.EXTRA_TITLE, title)
            saveFileLauncher?.launch(intent)
        }
    }

    override fun setPublicKeyVisibility(visible: Boolean) {
        launch {
            binding.exportPublicKeyButton.visibility = if (visible) View.VISIBLE else View.GONE
            binding.publicKeyLayout.visibility = if (visible) View.VISIBLE else View.GONE
        }
    }

    /**
     * Opens the same chooser activity as openSshKeyChooser; only the is_only_certificate extra
     * differs, false here. The result of both calls arrives in handleImportResult.
     */
    override fun openKeyChooserForPrivateKey() {
        launch {
            val intent = Intent(requireContext(), SshKeyChooserActivity::class.java)
            intent.action = Intent.ACTION_MAIN
            intent.putExtra("is_only_certificate", false)
            importKeyLauncher?.launch(intent)
        }
    }

    /**
     * Swaps the editable passphrase layout for the read-only one and shows the value there;
     * showPassphraseEditable performs the reverse swap.
     */
    override fun showPassphraseReadonly(passphrase: String) {
        launch {
            binding.validatePassphraseButton.setCompleteButtonState(false)
            binding.passphraseLayout.visibility = View.GONE
            binding.passphraseReadonlyValue.setText(passphrase)
            binding.passphraseReadonlyLayout.visibility = View.VISIBLE
        }
    }

    /**
     * Besides revealing the certificate text, this makes it selectable and sets it in the
     * monospace font. hideCertificatePanel only hides it again and leaves both settings in place.
     */
    override fun showCertificatePanel() {

        launch {
            val transitionSet: TransitionSet = AutoTransition()
            transitionSet.setOrdering(TransitionSet.ORDERING_TOGETHER)
            TransitionManager.beginDelayedTransition(binding.contentLayout, transitionSet)

            val set = ConstraintSet()
            set.clone(binding.sshCertificatePanel)
            set.setVisibility(binding.certificateMaterial.id, View.VISIBLE)
            set.setVisibility(binding.certificateHint.id, View.VISIBLE)
            set.applyTo(binding.sshCertificatePanel)
            binding.certificateMaterial.setTextIsSelectable(true)
            binding.certificateMaterial.typeface = getPlexMonoTypeface()
        }
    }

    override fun hideCertificatePanel() {
        launch {
            val transitionSet: TransitionSet = AutoTransition()
            transitionSet.setOrdering(TransitionSet.ORDERING_TOGETHER)
            TransitionManager.beginDelayedTransition(binding.contentLayout, transitionSet)

            val set = ConstraintSet()
            set.clone(binding.sshCertificatePanel)
            set.setVisibility(binding.certificateMaterial.id, View.GONE)
            set.setVisibility(binding.certificateHint.id, View.GONE)
            set.applyTo(binding.sshCertificatePanel)
        }
    }

    /**
     * The collapsed public key state shows only the single-line view, truncated at its end and not
     * selectable, and hides the full view. showPublicKeyFile treats this state as hidden.
     */
    override fun showPublicKeyPanel() {
        launch {
            val transitionSet: TransitionSet = AutoTransition()
            transitionSet.setOrdering(TransitionSet.ORDERING_TOGETHER)
            TransitionManager.beginDelayedTransition(binding.contentLayout, transitionSet)

            val set = ConstraintSet()
            set.clone(binding.publicKeyLayout)
            set.setVisibility(binding.sshPublicKeyFullValue.id, View.GONE)
            set.setVisibility(binding.sshPublicKeyValue.id, View.VISIBLE)
            set.applyTo(binding.publicKeyLayout)
            binding.sshPublicKeyValue.setTextIsSelectable(false)
            binding.sshPublicKeyValue.ellipsize = TextUtils.TruncateAt.END
            binding.sshPublicKeyValue.typeface = getPlexMonoTypeface()
        }
    }

    /**
     * The expanded state swaps which of the two public key views is visible and makes both of them
     * selectable in the monospace font.
     */
    override fun showPublicKeyAsSelectable() {
        launch {
            val transitionSet: TransitionSet = AutoTransition()
            transitionSet.setOrdering(TransitionSet.ORDERING_TOGETHER)
            TransitionManager.beginDelayedTransition(binding.contentLayout, transitionSet)

            val set = ConstraintSet()
            set.clone(binding.publicKeyLayout)
            set.setVisibility(binding.sshPublicKeyFullValue.id, View.VISIBLE)
            set.setVisibility(binding.sshPublicKeyValue.id, View.GONE)
            set.applyTo(binding.publicKeyLayout)

            binding.sshPublicKeyFullValue.setTextIsSelectable(true)
            binding.sshPublicKeyFullValue.typeface = getPlexMonoTypeface()

            binding.sshPublicKeyValue.setTextIsSelectable(true)
            binding.sshPublicKeyValue.typeface = getPlexMonoTypeface()
        }
    }

    override fun showTypeLabel(type: String) {
        launch {
            binding.sshKeyTypeLabel.text = type
        }
    }

    override fun hidePrivateKeyPanel() {
        launch {
            val transitionSet: TransitionSet = AutoTransition()
            transitionSet.setOrdering(TransitionSet.ORDERING_TOGETHER)
            TransitionManager.beginDelayedTransition(binding.contentLayout, transitionSet)

            val set = ConstraintSet()
            set.clone(binding.privateKeyItemLayout)
            set.setVisibility(binding.privateKeyMaterial.id, View.GONE)
            set.setVisibility(binding.privateKeyHint.id, View.GONE)
            set.applyTo(binding.privateKeyItemLayout)
        }
    }

    /**
     * Menu items follow the current state. For example, with the certificate hidden, isEditable
     * true and isUpgradeRequired true, the menu shows reveal and delete, while conceal and replace
     * stay hidden.
     */
    override fun showCertificateMenu(isEditable: Boolean, isUpgradeRequired: Boolean) {
        launch {
            val popup = PopupMenu(
                requireContext(), binding.certificateOptions, Gravity.TOP or Gravity.END
            )
            popup.menuInflater.inflate(R.menu.keychain_private_key_context_menu, popup.menu)

            // Visibility of the certificate text, set by showCertificatePanel and
            // hideCertificatePanel, is the only record of whether it is revealed.
            val isCertificateShown = binding.certificateMaterial.visibility == View.VISIBLE
            popup.menu.findItem(R.id.reveal).isVisible = !isCertificateShown
            popup.menu.findItem(R.id.conceal).isVisible = isCertificateShown
            popup.menu.findItem(R.id.delete).isVisible = isEditable
            popup.menu.findItem(R.id.replace).isVisible = isEditable && !isUpgradeRequired

            popup.setOnMenuItemClickListener { item: MenuItem -> certificateMenuClick(item) }
            popup.show()
        }
    }

    /**
     * Whether the passphrase counts as hidden is read from its transformation method, which
     * hidePassphraseText and showPasswordField set, so the menu offers reveal or conceal according
     * to the field's current state.
     */
    override fun showPassphraseMenu(isDeletable: Boolean) {
        launch {
            val popup = PopupMenu(
                requireContext(), binding.passphraseReadonlyOptions, Gravity.TOP or Gravity.END
            )
            popup.menuInflater.inflate(R.menu.keychain_passphrase_context_menu, popup.menu)

            val isPassphraseHidden =
                binding.passphraseReadonlyValue.transformationMethod is PasswordTransformationMethod
            popup.menu.findItem(R.id.reveal).isVisible = isPassphraseHidden
            popup.menu.findItem(R.id.conceal).isVisible = !isPassphraseHidden
            popup.menu.findItem(R.id.delete).isVisible = isDeletable

            popup.setOnMenuItemClickListener { item: MenuItem -> passphraseMenuClick(item) }
            popup.show()
        }
    }

    /**
     * Reuses the certificate menu resource. replace and delete are always hidden for the private
     * key, and copy keeps whatever visibility the resource gives it.
     */
    override fun showPrivateKeyMenu() {
        launch {
            val popup =
                PopupMenu(requireContext(), binding.privateKeyOptions, Gravity.TOP or Gravity.END)
            val inflater = popup.getMenuInflater()
            inflater.inflate(R.menu.keychain_private_key_context_menu, popup.getMenu())

            val isPrivateKeyShown = binding.privateKeyMaterial.visibility == View.VISIBLE
            popup.menu.findItem(R.id.reveal).isVisible = !isPrivateKeyShown
            popup.menu.findItem(R.id.conceal).isVisible = isPrivateKeyShown
            popup.menu.findItem(R.id.replace).isVisible = false
            popup.menu.findItem(R.id.delete).isVisible = false

            popup.setOnMenuItemClickListener { item: MenuItem -> privateKeyMenuClick(item) }
            popup.show()
        }
    }

    /**
     * The public key counts as hidden while the truncated single-line view is visible, the state
     * set by showPublicKeyPanel. In that case reveal is offered.
     */
    override fun showPublicKeyFile() {
        launch {
            val popup =
                PopupMenu(requireContext(), binding.publicKeyOptions, Gravity.TOP or Gravity.END)
            val inflater = popup.getMenuInflater()
            inflater.inflate(R.menu.keychain_public_key_context_menu, popup.getMenu())

            val isPublicKeyHidden = binding.sshPublicKeyValue.visibility == View.VISIBLE
            popup.menu.findItem(R.id.reveal).isVisible = isPublicKeyHidden
            popup.menu.findItem(R.id.conceal).isVisible = !isPublicKeyHidden
            popup.setOnMenuItemClickListener { item: MenuItem -> publicKeyMenuClick(item) }
            popup.show()
        }
    }

    /**
     * Anchored below the action bar's more button. Its item choices go to moreActionsClick.
     */
    override fun showPublicKeyMenuMore(isDefaultPublicKey: Boolean) {
        launch {
            val popupMenu = PopupMenu(
                requireContext(), binding.actionBar.actionBarMoreButton, Gravity.BOTTOM or Gravity.END
            )
            popupMenu.menuInflater.inflate(
                R.menu.ssh_key_edit_more_actions, popupMenu.menu
            )
            // delete is visible only when isDefaultPublicKey is true; otherwise it is hidden even
            // if the menu resource shows it.
            if (!isDefaultPublicKey) {
                popupMenu.menu.findItem(R.id.delete).isVisible = false
            }

            val popupItem = popupMenu.menu.findItem(R.id.send_public_key)
            // The send option mirrors the export button, whose visibility setPublicKeyText and
            // setPublicKeyVisibility control. An empty public key therefore also removes this
            // option.
            popupItem.isVisible = binding.exportPublicKeyButton.visibility == View.VISIBLE

            // The listener's item parameter is nullable, so it is asserted non-null before it is
            // passed on.
            popupMenu.setOnMenuItemClickListener { item: MenuItem? ->
                moreActionsClick(
                    item!!
                )
            }
            popupMenu.show()
        }
    }

    /**
     * Shows the error on the input layout and resets the validate button. clearError removes the
     * error again and puts the button into its indeterminate state.
     */
    override fun showPassphraseIncorrectError() {
        launch {
            binding.passphraseInputLayout.setError(getString(R.string.ssh_key_incorrect_passphrase_error))
            binding.validatePassphraseButton.setDefaultButtonState()
        }
    }

    /**
     * Passes is_only_certificate as true. The result is handled by handleImportResult, the same as
     * for openKeyChooserForPrivateKey.
     */
    override fun openSshKeyChooser() {
        launch {
            val intent = Intent(requireContext(), SshKeyChooserActivity::class.java)
            intent.action = Intent.ACTION_MAIN
            intent.putExtra("is_only_certificate", true)
            importKeyLauncher?.launch(intent)
        }
    }

    /**
     * The listener is attached right after show, and it receives both the sheet and this fragment.
     * openAddSshKeySheet follows the same pattern for the key sheet.
     */
    override fun openAddCertificateSheet() {
        launch {
            val sheet = AddSshCertificateModalActionBottomSheet()
            sheet.show(parentFragmentManager, "AddSshCertificateModalActionBottomSheet")
            sheet.setListener(
                AddCertificateListener(
                    sheet,
                    this@SshKeyEditorScreen
                )
            )
        }
    }

    override fun openAddSshKeySheet() {
        launch {
            val sheet = AddSshKeyModalActionBottomSheet(true)
            sheet.show(parentFragmentManager, "AddSshKeyModalActionBottomSheet")
            sheet.setListener(
                AddSshKeyListener(
                    sheet,
                    this@SshKeyEditorScreen
                )
            )
        }
    }

    override fun showAddPrivateKeyButton(isVisible: Boolean) {
        launch {
            binding.addPrivateKeyButton.visibility = if (isVisible) View.VISIBLE else View.GONE
        }
    }

    override fun showPassphraseLayout(isVisible: Boolean) {
        launch {
            binding.passphraseLayout.visibility = if (isVisible) View.VISIBLE else View.GONE
        }
    }

    /**
     * Empties both passphrase fields and re-enables the validate button while switching back to
     * the editable layout. Because the text watcher is installed, clearing editForPassphrase also
     * reports an empty passphrase to the presenter.
     */
    override fun showPassphraseEditable() {
        launch {
            binding.passphraseReadonlyLayout.visibility = View.GONE
            binding.passphraseLayout.visibility = View.VISIBLE
            binding.passphraseReadonlyValue.setText("")
            binding.editForPassphrase.setText("")
            binding.validatePassphraseButton.setDefaultButtonState()
            binding.validatePassphraseButton.setClickable(true)
        }
    }

    override fun showPublicKeyActionVisibility(isVisible: Boolean) {
        launch {
            binding.actionBar.actionBarSaveButton.visibility =
                if (isVisible) View.VISIBLE else View.GONE
        }
    }

    override fun setKeyName(keyName: String) {
        launch {
            binding.editForTitleOfPublicKey.setText(keyName)
        }
    }

    override fun setCertificateText(certificate: String) {
        launch {
            binding.certificateMaterial.setText(certificate)
        }
    }

    override fun setPrivateKeyText(privateKey: String) {
        launch {
            binding.privateKeyMaterial.setText(privateKey)
        }
    }

    /**
     * Both public key views always hold the same text. An empty string hides the public key layout
     * and the export button together, and any other value shows both. For example, an empty key
     * leaves nothing to export or send.
     */
    override fun setPublicKeyText(publicKey: String) {
        launch {
            binding.sshPublicKeyFullValue.setText(publicKey)
            binding.sshPublicKeyValue.setText(publicKey)
            binding.publicKeyLayout.visibility = if (publicKey.isEmpty()) View.GONE else View.VISIBLE
            binding.exportPublicKeyButton.visibility = if (publicKey.isEmpty()) View.GONE else View.VISIBLE
        }
    }

    /**
     * Writes the same value to the read-only view and to the editable field. The write to the
     * editable field is passed on to presenter.onPassphraseChanged by its watcher.
     */
    override fun setPassphraseText(passphrase: String) {
        launch {
            binding.passphraseReadonlyValue.setText(passphrase)
            binding.editForPassphrase.setText(passphrase)
        }
    }

    override fun setVaultId(vaultId: Long?) {
        launch {
            binding.vaultSelector.setSelectedVaultId(vaultId)
        }
    }

    override fun showVaultSelectorFlag(vaultId: Long?) {
        launch {
            binding.vaultSelector.updateSelectedVault(vaultId)
        }
    }

    override fun setAttachedToPanelVisibility(isVisible: Boolean) {
        launch {
            binding.attachedToPanel.visibility = if (isVisible) View.VISIBLE else View.GONE
        }
    }

    /**
     * Expands or collapses the attached list under an animated bounds change. Setting the arrow
     * pivot to its centre before the transition begins makes the 180-degree rotation flip the
     * arrow in place: visible gives the list VISIBLE and the arrow 180, hidden gives GONE and 0.
     */
    override fun showCertificateWithPanel(isPanelVisible: Boolean) {
        launch {
            val transitionSet: TransitionSet = AutoTransition()
            transitionSet.setOrdering(TransitionSet.ORDERING_TOGETHER)
            transitionSet.setInterpolator(AccelerateDecelerateInterpolator())
            transitionSet.addTransition(androidx.transition.ChangeBounds())
            binding.attachedToArrow.pivotX = (binding.attachedToArrow.width / 2).toFloat()
            binding.attachedToArrow.pivotY = (binding.attachedToArrow.height / 2).toFloat()
            TransitionManager.beginDelayedTransition(binding.contentLayout, transitionSet)

            val set = ConstraintSet()
            set.clone(binding.attachedToPanel)
            set.setVisibility(
                binding.attachedList.id,
                if (isPanelVisible) View.VISIBLE else View.GONE
            )
            set.setRotation(binding.attachedToArrow.id, if (isPanelVisible) 180f else 0f)
            set.applyTo(binding.attachedToPanel)
        }
    }

    /**
     * isVisible controls the whole certificate panel. isCertificateLayoutVisible shows the upgrade
     * icon and, only when true, greys out the certificate icon and texts and routes taps on the
     * icon to onCertificateUpgradeClicked. When false, only the icon is hidden.
     */
    override fun setKeyChooserVisibility(isVisible: Boolean, isCertificateLayoutVisible: Boolean) {
        launch {
            binding.sshCertificatePanel.visibility = if (isVisible) View.VISIBLE else View.GONE
            binding.certificateUpgradeIcon.visibility =
                if (isCertificateLayoutVisible) View.VISIBLE else View.GONE
            if (isCertificateLayoutVisible) {
                binding.certificateUpgradeIcon.setOnClickListener { presenter.onCertificateUpgradeClicked() }
                val disabledTintColor =
                    ContextCompat.getColor(requireContext(), R.color.disabled_certificate_item_tint)
                val disabledTintColorList = ColorStateList.valueOf(disabledTintColor)
                binding.certificateIcon.backgroundTintList = disabledTintColorList
                binding.certificateTitle.setTextColor(disabledTintColor)
                binding.certificateSubtitle.setTextColor(disabledTintColor)
                binding.certificateMaterial.setTextColor(disabledTintColor)
            }
        }
    }

    override fun setCertificateIconUnknown(isUnknown: Boolean) {
        launch {
            binding.certificateIcon.background = ContextCompat.getDrawable(
                requireContext(),
                if (isUnknown) R.drawable.private_key_editor_unknown_icon_background
                else R.drawable.private_key_editor_icon_background
            )
        }
    }

    /**
     * Unlike dismissBottomSheetAsync, this dismisses the stored vault sheet directly, without
     * going through launch.
     */
    override fun dismissBottomSheet() {
        bottomSheet?.dismiss()
    }

    override fun hidePassphraseText() {
        launch {
            binding.passphraseReadonlyValue.transformationMethod = PasswordTransformationMethod()
        }
    }

    override fun showSaveSuccessMessage() {
        launch {
            SnackbarHelper.success(
                requireContext(),
                binding.root, R.string.public_key_saved_to_file_successfully, Snackbar.LENGTH_SHORT
            ).show()
        }
    }

    override fun showSaveFailureMessage() {
        launch {
            SnackbarHelper.error(
                requireContext(),
                binding.root, R.string.public_key_save_to_file_failed, Snackbar.LENGTH_SHORT
            ).show()
        }
    }

    override fun showPlaceholder(placeholder: String) {
        launch {
            binding.titleInputLayout.placeholderText = placeholder
        }
    }

    /**
     * Removes the error from the passphrase input and sets the validate button to its
     * indeterminate state.
     */
    override fun clearError() {
        launch {
            binding.passphraseInputLayout.error = null
            binding.validatePassphraseButton.setIndeterminateButtonState()
        }
    }

    /**
     * Both the delete confirmation and the save error dialog report confirmation through the same
     * presenter.onDialogConfirmed call, so the presenter itself has to know which dialog it
     * opened. Cancel only closes the dialog.
     */
    override fun showDeleteConfirmation() {
        launch {
            val dialogBuilder = MaterialAlertDialogBuilder(requireActivity())
            ConfirmationDialogs(dialogBuilder).asDeleteConfirmation()
                .setPositiveButton(R.string.ok) { dialog: DialogInterface, _: Int ->
                    dialog.dismiss()
                    presenter.onDialogConfirmed()
                }.setNegativeButton(R.string.cancel) { dialog: DialogInterface, _: Int ->
                    dialog.dismiss()
                }.show()
        }
    }

    override fun showSaveErrorDialog() {
        launch {
            val builder = MaterialAlertDialogBuilder(requireActivity())
            ConfirmationDialogs(builder).asSaveErrorDialog()
                .setPositiveButton(R.string.ok) { dialog: DialogInterface, _: Int ->
                    dialog.dismiss()
                    presenter.onDialogConfirmed()
                }.setNegativeButton(R.string.cancel) { dialog: DialogInterface, _: Int ->
                    dialog.dismiss()
                }.show()
        }
    }

    /**
     * The positive button has no listener, so the dialog simply closes and the presenter is not
     * notified.
     */
    override fun showPrivateKeyNotAttachedError() {
        launch {
            MaterialAlertDialogBuilder(requireContext())
                .setTitle(R.string.private_key_is_not_attached_error_dialog_title)
                .setMessage(R.string.private_key_is_not_attached_error_dialog_message)
                .setPositiveButton(R.string.ok, null).show()
        }
    }

    /**
     * Ends the hosting activity with RESULT_OK and the new key id under new_ssh_key_id. If the
     * fragment is detached, activity is null and both calls are skipped.
     */
    override fun setSelectedKeyId(sshKeyId: Long) {
        launch {
            val intent = Intent()
            intent.putExtra("new_ssh_key_id", sshKeyId)
            activity?.setResult(Activity.RESULT_OK, intent)
            activity?.finish()
        }
    }

    /**
     * Ends the hosting activity with RESULT_CANCELED and no data.
     */
    override fun finishWithCanceledResult() {
        launch {
            activity?.setResult(Activity.RESULT_CANCELED)
            activity?.finish()
        }
    }

    /**
     * Does nothing when the fragment is not added to an activity; otherwise the screen finishes
     * with a cancelled result.
     */
    override fun closeScreen() {
        if (isAdded) {
            finishWithCanceledResult()
        }
    }

    override fun openOnboarding() {
        launch {
            OnboardingActivity.startForResult(requireActivity(), 124)
        }
    }

    /**
     * Starts the team vault setup flow on its onboarding step through sshKeyLauncher, so its
     * result code comes back in handleKeyResult and goes on to presenter.onTeamVaultFlowResult.
     */
    override fun openTeamVaultOnboarding(
        typedEntityToShareIdentifiers: List<Any>,
        analyticsFunnelId: String
    ) {
        launch {
            NavigationPopUpWhenLargeActivity.startWithLauncher(
                sshKeyLauncher,
                requireActivity(),
                NavigationPopUpWhenLargeActivity.NavigationDestination.SetupTeamVaultFlow(
                    NavigationPopUpWhenLargeActivity.SetupTeamVaultFlowStartDestination.Onboarding(
                        typedEntityToShareIdentifiers,
                        analyticsFunnelId
                    )
                )
            )
        }
    }

    /**
     * The vault list is handed to the selector even when show is false, with this fragment as the
     * listener for vault selection.
     */
    override fun setContainers(show: Boolean, containers: List<Any>) {
        launch {
            binding.vaultSelector.visibility = if (show) View.VISIBLE else View.GONE
            binding.vaultSelector.setVaults(containers, this@SshKeyEditorScreen)
        }
    }

    /**
     * Replaces the adapter's contents with the given list, kept in its order and including
     * duplicates, and then asks the adapter to refresh.
     */
    override fun setAttachedContainers(containers: List<Any>) {
        launch {
            containersAdapter.items.clear()
            containersAdapter.items.addAll(containers)
            containersAdapter.updateItems()
        }
    }

    override fun showSshKeyPanel(isVisible: Boolean) {
        launch {
            binding.sshKeyPanel.visibility = if (isVisible) View.VISIBLE else View.GONE
        }
    }

    override fun showActionBarMoreButton(isVisible: Boolean) {
        launch {
            binding.actionBar.actionBarMoreButton.visibility =
                if (isVisible) View.VISIBLE else View.GONE
        }
    }

    override fun showAddCertificateButton(isVisible: Boolean) {
        launch {
            binding.addCertificateButton.visibility = if (isVisible) View.VISIBLE else View.GONE
        }
    }

    override fun showPasswordField() {
        launch {
            binding.passphraseReadonlyValue.transformationMethod = null
        }
    }

    /**
     * Calls closeSheet on the stored sheet instead of dismiss; nothing happens if no vault sheet
     * was ever shown.
     */
    override fun dismissVaultSheet() {
        launch {
            bottomSheet?.closeSheet()
        }
    }

    /**
     * Passes control back to the presenter through launch instead of calling it directly;
     * dispatchDeferredAction below does the same for the deferred action.
     */
    override fun dispatchPendingAction() {
        launch {
            presenter.onPendingActionDispatched()
        }
    }

    override fun dispatchDeferredAction() {
        launch {
            presenter.onDeferredActionDispatched()
        }
    }

    /**
     * Returning false from both point and flag callbacks reports that this screen does not handle
     * these list item actions.
     */
    override fun onItemActionFlag(actionId: Int, item: ItemAction) = false

    override fun onItemActionAtPoint(actionId: Int, point: Point, item: ItemAction) = false

    override fun onItemActionPerformed(actionId: Int, item: ItemAction) {
    }

    /**
     * Unlike the other callbacks, the vault flow data is forwarded inside launchWhenStarted.
     */
    override fun onVaultFlowData(vaultFlowData: ProxyItem) {
        launchWhenStarted {
            presenter.onVaultFlowDataReceived(vaultFlowData)
        }
    }

    /**
     * Setup views
     */

    private fun setupExportPublicKeyButton() {
        binding.exportPublicKeyButton.setOnClickListener { presenter.onExportPublicKeyClicked() }
    }

    /**
     * Every edit, including programmatic setText, reports the full title to the presenter. A null
     * Editable is reported as an empty string.
     */
    private fun setupTitleWatcher() {
        binding.editForTitleOfPublicKey.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                presenter.onTitleChanged(editable?.toString() ?: "")
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
    }

    /**
     * Sets the title and makes the more button visible every time this runs. The save button's
     * visibility is left to showPublicKeyActionVisibility.
     */
    private fun setupActionBar() {
        binding.actionBar.actionBarTitle.text = getString(R.string.edit_key_title)
        // Back button
        binding.actionBar.actionBarBackButton.setOnClickListener { presenter.onBackClicked() }

        // More button
        binding.actionBar.actionBarMoreButton.visibility = View.VISIBLE
        binding.actionBar.actionBarMoreButton.setOnClickListener { presenter.onMoreClicked() }

        // Save button
        binding.actionBar.actionBarSaveButton.setOnClickListener { presenter.onSaveClicked() }
    }

    private fun setupPassphraseOptions() {
        AppCppSetupPassphrase(binding.passphraseReadonlyOptions)
        binding.passphraseReadonlyOptions.setOnClickListener {
            presenter.onPassphraseOptionsClicked()
        }
    }

    /**
     * In read-only mode the button is hidden, but its click listener is still attached.
     */
    private fun setupValidatePassphraseButton(isEditable: Boolean) {
        if (!isEditable) {
            binding.validatePassphraseButton.visibility = View.GONE
        }
        binding.validatePassphraseButton.setOnClickListener {
            presenter.onValidatePassphraseClicked()
        }
    }

    private fun setupAddPrivateKeyButton() {
        binding.addPrivateKeyButton.setOnClickListener {
            presenter.onAddPrivateKeyClicked()
        }
    }

    /**
     * The upgrade flag is captured when initViews runs and passed on every click of the add
     * button. The same flag decides whether the small upgrade icon is shown.
     */
    private fun setupAddCertificateButton(isCertificateUpgradeRequired: Boolean) {
        binding.addCertificateButton.setOnClickListener { presenter.onAddCertificateClicked(isCertificateUpgradeRequired) }
        binding.addCertificateUpgradeIcon.visibility = if (isCertificateUpgradeRequired) View.VISIBLE else View.GONE
        setRoundedRipple(
            binding.addCertificateButton,
            resources.getDimension(R.dimen.materialButtonCornerRadius)
        )
    }

    /**
     * Tapping the panel picks the callback from the list's current visibility, with no separate
     * flag: a visible list asks the presenter to collapse it, and a hidden list asks it to expand.
     */
    private fun setupContainersList() {
        binding.attachedList.adapter = containersAdapter
        binding.attachedList.layoutManager = LinearLayoutManager(requireContext())

        ListTouchHelper().attach(requireActivity(), binding.attachedList)

        binding.attachedToPanel.setOnClickListener {
            if (binding.attachedList.visibility == View.VISIBLE) {
                presenter.onCollapseAttachedListClicked()
            } else {
                presenter.onExpandAttachedListClicked()
            }
        }
    }

    /**
     * The private key options button is wired up only in editable mode; otherwise it is hidden and
     * has no listener.
     */
    private fun setupPrivateKeyOptions(isEditable: Boolean) {
        if (isEditable) {
            AppCppSetupPassphrase(binding.privateKeyOptions)
            binding.privateKeyOptions.setOnClickListener { presenter.onPrivateKeyOptionsClicked() }
        } else {
            binding.privateKeyOptions.visibility = View.GONE
        }
    }

    private fun setupPublicKeyLayout() {
        setRoundedRipple(
            binding.publicKeyLayout,
            resources.getDimension(R.dimen.materialButtonCornerRadius)
        )
        binding.publicKeyLayout.setOnClickListener { presenter.onPublicKeyClicked() }
        AppCppSetupPassphrase(binding.publicKeyOptions)
        binding.publicKeyOptions.setOnClickListener { presenter.onPublicKeyOptionsClicked() }
    }

    /**
     * The expanded hint is turned off in both modes, so the hint never sits inside an empty title
     * field.
     */
    private fun setupTitleInput(canEdit: Boolean) {
        if (!canEdit) {
            binding.titleInputLayout.isEnabled = false
            binding.editForTitleOfPublicKey.inputType = InputType.TYPE_NULL // Disable keyboard
        }
        binding.titleInputLayout.isExpandedHintEnabled = false
    }

    private fun setupCertificateOptions() {
        AppCppSetupPassphrase(binding.certificateOptions)
        binding.certificateOptions.setOnClickListener { presenter.onCertificateOptionsClicked() }
    }

    private fun setupPassphraseAccessibility() {
        binding.editForPassphrase.setAccessibilityDelegate(PassphraseAccessibilityDelegate())
    }

    /**
     * In read-only mode the field is disabled and gets no keyboard, but its watcher and focus
     * listener are still installed. The presenter is notified of every text change, and the text
     * is shown while the field has focus and masked once focus leaves.
     */
    private fun setupPassphraseField(canEdit: Boolean) {
        if (!canEdit) {
            binding.editForPassphrase.isEnabled = false
            binding.editForPassphrase.inputType = InputType.TYPE_NULL // Disable keyboard
        }
        binding.editForPassphrase.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                presenter.onPassphraseChanged(s.toString())
            }
        })
        binding.editForPassphrase.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                binding.editForPassphrase.transformationMethod = null
            } else {
                binding.editForPassphrase.transformationMethod = PasswordTransformationMethod()
            }
        }
    }

    /**
     * ResourcesCompat.getFont can return null, which is why the return type is nullable.
     */
    private fun getPlexMonoTypeface(): Typeface? {
        val fontId = R.font.ibm_plex_mono_regular
        return ResourcesCompat.getFont(requireContext(), fontId)
    }

    /**
     * Each menu click handler here returns true for every item, including ids it does not match,
     * so the click always counts as handled.
     */
    private fun certificateMenuClick(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.reveal -> presenter.onRevealCertificateClicked()
            R.id.conceal -> presenter.onConcealCertificateClicked()
            R.id.copy -> presenter.onCopyCertificateClicked()
            R.id.delete -> presenter.onDeleteCertificateClicked()
            R.id.replace -> presenter.onReplaceCertificateClicked()
        }
        return true
    }

    private fun passphraseMenuClick(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.reveal -> presenter.onRevealPassphraseClicked()
            R.id.conceal -> presenter.onConcealPassphraseClicked()
            R.id.delete -> presenter.onDeletePassphraseClicked()
        }
        return true
    }

    private fun privateKeyMenuClick(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.reveal -> presenter.onRevealPrivateKeyClicked()
            R.id.conceal -> presenter.onConcealPrivateKeyClicked()
            R.id.copy -> presenter.onCopyPrivateKeyClicked()
        }
        return true
    }

    private fun publicKeyMenuClick(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.reveal -> presenter.onRevealPublicKeyClicked()
            R.id.conceal -> presenter.onConcealPublicKeyClicked()
        }
        return true
    }

    /**
     * The more menu reaches only two presenter actions; any other item is consumed without effect.
     */
    private fun moreActionsClick(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.delete -> presenter.onDeleteKeyClicked()
            R.id.send_public_key -> presenter.onSendPublicKeyClicked()
        }
        return true
    }

    /**
     * Builds the presenter from the navigation arguments and two extras of the hosting activity's
     * intent, so it needs both the arguments and an attached activity.
     */
    private fun createPresenter(): EditSshKeyPresenter {
        return EditSshKeyPresenter(
            getViewModel().sshKeyData,
            isFromKeyPicker(),
            getCurrentKeyId(),
            getViewModel().funnelId
        )
    }

    /**
     * A stored value of 5 comes back as 5. An absent extra returns the default and comes back as
     * null, and so does an extra that actually holds -1024.
     */
    private fun getCurrentKeyId(): Long? {
        // -1024 marks a missing extra
        val currentKeyId = requireActivity().intent.getLongExtra("current_encrypted_with", -1024L)
        return if (currentKeyId != -1024L) currentKeyId else null
    }

    /**
     * An absent extra counts as false.
     */
    private fun isFromKeyPicker(): Boolean {
        return requireActivity().intent.getBooleanExtra("is_from_key_picker", false)
    }

    /**
     * Receives the host id that the host selector screen leaves in this back-stack entry's saved
     * state and forwards it to the presenter.
     */
    private fun observeHostSelectorResult() {
        findNavController().currentBackStackEntry?.savedStateHandle?.let { savedStateHandle ->
            savedStateHandle.getLiveData<Long>("SSH_KEY_HOST_SELECTOR_SCREEN_RESULT_HOST_ID")
                .observe(viewLifecycleOwner) { id ->
                    presenter.onHostSelected(id)
                    // Removing the key after handling means a later getLiveData call, for example
                    // after the view is recreated, starts without this result, so it is not
                    // delivered twice.
                    savedStateHandle.remove<Long>("SSH_KEY_HOST_SELECTOR_SCREEN_RESULT_HOST_ID")
                }
        }
    }

    /**
     * Two keys are watched, one for a pasted certificate and one for a cancelled paste. Each is
     * removed after it is handled, so a result is acted on only once.
     */
    private fun observeCertificatePasteResult() {
        findNavController().currentBackStackEntry?.savedStateHandle?.let { savedStateHandle ->
            savedStateHandle.getLiveData<CertificatePasteScreen.PasteCertificateResultData>(
                "CERTIFICATE_PASTE_SCREEN_RESULT_KEY"
            ).observe(viewLifecycleOwner) { data ->
                presenter.onCertificatePasted(data)
                savedStateHandle.remove<CertificatePasteScreen.PasteCertificateResultData>(
                    "CERTIFICATE_PASTE_SCREEN_RESULT_KEY"
                )
            }
            // Only the arrival of this key matters; its value is ignored.
            savedStateHandle.getLiveData<Any>("CERTIFICATE_PASTE_SCREEN_RESULT_CANCEL")
                .observe(viewLifecycleOwner) {
                    presenter.onCertificatePasteCancelled()
                    savedStateHandle.remove<Any>("CERTIFICATE_PASTE_SCREEN_RESULT_CANCEL")
                }
        }
    }

    /**
     * Mirrors observeCertificatePasteResult for the private key paste screen, with a data key and
     * a cancel key, each removed after it is handled.
     */
    private fun observePrivateKeyPasteResult() {
        findNavController().currentBackStackEntry?.savedStateHandle?.let { savedStateHandle ->
            savedStateHandle.getLiveData<SshPrivateKeyPasteScreen.PastePrivateKeyResultData>(
                "SSH_PRIVATE_KEY_PASTE_SCREEN_RESULT_KEY"
            ).observe(viewLifecycleOwner) { data ->
                presenter.onPrivateKeyPasted(data)
                savedStateHandle.remove<SshPrivateKeyPasteScreen.PastePrivateKeyResultData>(
                    "SSH_PRIVATE_KEY_PASTE_SCREEN_RESULT_KEY"
                )
            }
            savedStateHandle.getLiveData<Any>("SSH_PRIVATE_KEY_PASTE_SCREEN_RESULT_CANCEL")
                .observe(viewLifecycleOwner) {
                    presenter.onPrivateKeyPasteCancelled()
                    savedStateHandle.remove<Any>("SSH_PRIVATE_KEY_PASTE_SCREEN_RESULT_CANCEL")
                }
        }
    }

    /**
     * Every result code is forwarded, RESULT_CANCELED included; the presenter decides what each
     * code means.
     */
    private fun handleKeyResult(activityResult: ActivityResult) {
        presenter.onTeamVaultFlowResult(activityResult.resultCode)
    }

    /**
     * Only RESULT_OK with a returned URI reaches the presenter. For example, backing out of the
     * document creator yields RESULT_CANCELED and nothing happens.
     */
    private fun handleChooseFileForSaveResult(activityResult: ActivityResult) {
        if (activityResult.resultCode != Activity.RESULT_OK) {
            return
        }

        // A successful result without a data URI is ignored.
        val uri = activityResult.data?.data ?: return

        presenter.onFileForSaveChosen(uri)
    }

    /**
     * Non-OK results, a missing intent and a missing sshKeyData extra all return quietly, so the
     * presenter only ever receives a complete EditKeyData.
     */
    private fun handleImportResult(activityResult: ActivityResult) {
        if (activityResult.resultCode != Activity.RESULT_OK) {
            return
        }

        val intent = activityResult.data
        // From API 33 the typed getParcelableExtra overload is used; older releases fall back to
        // the untyped call, which is deprecated on newer releases.
        val editKeyData = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent?.getParcelableExtra("sshKeyData", EditKeyData::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent?.getParcelableExtra<EditKeyData>("sshKeyData")
        } ?: return

        presenter.onKeyImported(editKeyData)
    }

    private fun getViewModel() = viewModelDelegate.value

    /**
     * Declared after presenterDelegate, so the delegate already exists when this property is
     * initialized. The first read builds the presenter through createPresenter.
     */
    private val presenter: EditSshKeyPresenter by presenterDelegate

    private class PassphraseAccessibilityDelegate : View.AccessibilityDelegate()
}
