/*
 * Shows and edits one biometric SSH key: its alias, generation date, public key, an optional
 * certificate and a list of attached hosts. The presenter is built from the navigation arguments
 * and drives the screen. Clicks and edits are forwarded to it, and it answers through the
 * BiometricKeysView overrides, each of which runs its view work inside namedLaunch. showKeyDetails
 * is the step that wires the views and starts observing results, so it needs a live binding and
 * view lifecycle. Results come back through two activity-result launchers registered in onCreate
 * and through keys in the current back-stack entry's savedStateHandle. The binding exists only
 * between onCreateView and onDestroyView, and back presses go to presenter.saveKey through a
 * callback held from onAttach to onDetach.
 */
package com.server.auditor.ssh.client.fragments.sshkeys

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Outline
import android.graphics.Point
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.PopupMenu
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.transition.AutoTransition
import androidx.transition.ChangeBounds
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.contracts.views.biometrickeys.BiometricKeysView
import com.server.auditor.ssh.client.database.models.SshKeyDBModel
import com.server.auditor.ssh.client.keymanager.CertificatePasteScreen
import com.server.auditor.ssh.client.keymanager.SshKeyChooserActivity
import com.server.auditor.ssh.client.navigation.sshkey.EditKeyData
import com.server.auditor.ssh.client.onboarding.OnboardingActivity
import com.server.auditor.ssh.client.presenters.biometrickeys.EditBiometricSshKeyPresenter
import databinding.BiometricKeyEditorBinding
import dialogs.AlertDialogDecorator
import keyviews.AddCertificateBottomSheet
import keyviews.ContainerAdapter
import launcher.launch as namedLaunch
import listeners.AdapterItem
import listeners.ScreenEventListener
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter
import navargs.BiometricKeyEditScreenArgs
import dragging.DragHelper as BindingHolder
import uistate.UiStateFlow
import viewutils.setCircularOutline
import viewutils.setRoundedOutline
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Acts as the presenter's BiometricKeysView and as the ScreenEventListener given to
 * ContainerAdapter, so the adapter's item events arrive in the three event overrides at the end of
 * the class.
 */
class BiometricKeyEditorScreen : MvpAppCompatFragment(),
    BiometricKeysView,
    ScreenEventListener,
    UiStateFlow {

    /**
     * Non-null only between onCreateView and onDestroyView, so the fragment holds no views after
     * its view is destroyed.
     */
    private var _binding: BiometricKeyEditorBinding? = null
    /**
     * Kept so onDetach can remove exactly the callback that onAttach registered.
     */
    private var onBackCallback: OnBackPressedCallback? = null

    /**
     * Built lazily by moxyPresenter. It receives the key data from the navigation arguments and
     * the host activity's "is_from_key_picker" extra, which is false when the extra is absent.
     * Because it calls requireActivity, the first access must happen while the fragment is
     * attached.
     */
    private val presenter: EditBiometricSshKeyPresenter by moxyPresenter {
        EditBiometricSshKeyPresenter(
            navArgs.sshKeyData,
            requireActivity().intent.getBooleanExtra("is_from_key_picker", false)
        )
    }
    /**
     * A lazy delegate, so the presenter factory above can read it even though it is declared
     * later; both resolve on first use.
     */
    private val navArgs by navArgs<BiometricKeyEditScreenArgs>()
    /**
     * Starts with an empty mutable list whose contents updateContainers replaces in place. The
     * fragment is passed as the item-event listener. The trailing lambda asks the presenter to
     * reload key hosts whenever ContainerAdapter chooses to invoke it.
     */
    private val adapter = ContainerAdapter(mutableListOf(), this) {
        presenter.loadKeyHosts()
    }

    /**
     * Throws IllegalStateException with no message if a view callback runs before onCreateView or
     * after onDestroyView.
     */
    private val binding get() = _binding ?: throw IllegalStateException()

    /**
     * Both launchers are assigned in onCreate, because activity-result registration has to happen
     * before the fragment reaches STARTED. openKeyChooser launches importLauncher, and its result
     * is handled by handleImportResult.
     */
    private var importLauncher: ActivityResultLauncher<Intent>? = null
    /**
     * Results from this launcher are routed to handleSaveFileUriResult.
     */
    private var saveFileLauncher: ActivityResultLauncher<Intent>? = null

    /**
     * Returns early for a null result, any result code other than RESULT_OK, or a result that
     * carries no data Uri. Otherwise the Uri goes to presenter.importCertificateFromUri.
     */
    private fun handleSaveFileUriResult(result: ActivityResult?) {
        if (result == null || result.resultCode != Activity.RESULT_OK) return
        val uri = result.data?.data ?: return
        presenter.importCertificateFromUri(uri)
    }

    /**
     * Only a RESULT_OK result is read. The EditKeyData under "sshKeyData" is passed on as is, so
     * the presenter receives null when the result has no data or no such extra. API 33 and above
     * use the typed getParcelableExtra overload; older versions use the generic one.
     */
    private fun handleImportResult(result: ActivityResult) {
        if (result.resultCode != Activity.RESULT_OK) return
        presenter.loadCertificate(
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                result.data?.getParcelableExtra(
                    "sshKeyData",
                    EditKeyData::class.java
                )
            } else {
                result.data?.getParcelableExtra<EditKeyData>("sshKeyData")
            }
        )
    }

    /**
     * The panel's click is routed through the toggle button's callOnClick so both share one
     * handler. That handler only asks the presenter to collapse or expand, based on whether the
     * list is visible now. The visible change itself happens later, when the presenter calls
     * animateAttachedList.
     */
    private fun setupAttachedList() {
        with(binding) {
            attachedList.adapter = adapter
            attachedList.layoutManager = LinearLayoutManager(requireContext())
        }
        // BindingHolder is attached to the same RecyclerView after its adapter and layout manager
        // are set.
        BindingHolder().attach(requireActivity(), binding.attachedList)
        with(binding) {
            attachedToPanel.setOnClickListener {
                binding.attachedKeyToggleButton.callOnClick()
            }
            attachedKeyToggleButton.setOnClickListener {
                if (binding.attachedList.isVisible) {
                    presenter.onCollapseAttachedListClicked()
                } else {
                    presenter.onExpandAttachedListClicked()
                }
            }
        }
    }

    /**
     * The isUpgradeRequired value passed to onCertificateToggled is the one captured when this
     * runs. Later calls to updateCertificateState do not change it.
     */
    private fun setupCertificateSection(isUpgradeRequired: Boolean) {
        binding.addCertificateButton.setOnClickListener {
            presenter.onCertificateToggled(isUpgradeRequired)
        }
        binding.addCertificateUpgradeIcon.isVisible = isUpgradeRequired

        binding.addCertificateButton.setRoundedOutline(
            resources.getDimension(R.dimen.materialButtonCornerRadius)
        )

        // The options button is clipped to a circle, and tapping it asks the presenter to update
        // the sharing state.
        binding.certificateOptions.setCircularOutline()
        binding.certificateOptions.setOnClickListener {
            presenter.updateSharingState()
        }
    }

    /**
     * Picks up a host id that the host-selector screen leaves in this back-stack entry's
     * savedStateHandle. If there is no current entry, nothing is observed. The observer is bound
     * to viewLifecycleOwner, so it stops when the view is destroyed.
     */
    private fun observeHostSelection() {
        val backStackEntry = findNavController().currentBackStackEntry ?: return
        val savedStateHandle = backStackEntry.savedStateHandle ?: return

        val selectedHostLiveData = savedStateHandle
            .getLiveData<Long>("SSH_KEY_HOST_SELECTOR_SCREEN_RESULT_HOST_ID")
        selectedHostLiveData.observe(viewLifecycleOwner) {
            presenter.updateKeyHosts(it)
            // Removing the key after forwarding keeps the same host id from being delivered again
            // when the LiveData is observed anew, for example after the view is recreated.
            savedStateHandle.remove<Long>("SSH_KEY_HOST_SELECTOR_SCREEN_RESULT_HOST_ID")
        }
    }

    /**
     * Works the same way as observeHostSelection, but for the pasted-certificate result. Each
     * value is forwarded once and then cleared from the handle.
     */
    private fun observePasteResult() {
        val backStackEntry = findNavController().currentBackStackEntry ?: return
        val savedStateHandle = backStackEntry.savedStateHandle ?: return

        val pasteResultLiveData = savedStateHandle
            .getLiveData<CertificatePasteScreen.PasteCertificateResultData>("CERTIFICATE_PASTE_SCREEN_RESULT_KEY")
        pasteResultLiveData.observe(viewLifecycleOwner) {
            presenter.onCertificatePasted(it)
            savedStateHandle.remove<CertificatePasteScreen.PasteCertificateResultData>("CERTIFICATE_PASTE_SCREEN_RESULT_KEY")
        }
    }

    /**
     * The initial text is set before the watcher is attached, so the starting alias is not
     * reported as an edit. Any later change sends the full text, with null treated as "", to
     * onAliasChanged. That includes setText calls from showSshKeyModel, showPublicKeyPanel and
     * showKeyState made after this runs.
     */
    private fun setKeyTitle(keyTitle: String) {
        with(binding) {
            keyTitleEdit.setText(keyTitle)
            keyTitleEdit.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
                override fun afterTextChanged(s: Editable?) {
                    presenter.onAliasChanged(s?.toString().orEmpty())
                }
            })
        }
    }

    /**
     * Reads the timestamp with the fixed pattern "yyyy-MM-dd HH:mm:ss" in English. It then shows
     * only the date part in the MEDIUM style, so the time is dropped. Input that does not match
     * the pattern makes parse throw ParseException. The current-date fallback covers only a null
     * result.
     */
    private fun setKeyGeneratedOn(keyGeneratedOn: String) {
        with(binding) {
            privateKeyItemLayout.isVisible = true
            // Passes the disclaimer group's current visibility, so each click asks for the
            // opposite state: visible requests hiding, gone requests showing.
            showMoreButton.setOnClickListener {
                presenter.setCertificateHidden(binding.disclaimerGroup.isVisible)
            }
            val generatedOnDate = SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss",
                Locale.ENGLISH
            ).parse(keyGeneratedOn)
            val formattedDate = DateFormat.getDateInstance(
                DateFormat.MEDIUM,
                Locale.ENGLISH
            ).format(generatedOnDate ?: Date())
            keyGeneratedOnTextView.text =
                getString(R.string.edit_biometric_key_generated_on, formattedDate)
        }
    }

    /**
     * The same key text goes into two views. sshKeyTextView is the full, selectable form.
     * sshPublicKeyValue is an ellipsized, non-selectable preview. showPublicKeyLayout and
     * showFullPublicKey switch which of the two is visible.
     */
    private fun setPublicKey(publicKey: String) {
        binding.sshKeyTextView.text = publicKey
        binding.sshPublicKeyValue.text = publicKey

        binding.publicKeyMenuButton.setOnClickListener {
            presenter.onCopyKeyClicked()
        }
        // Clips the options button to a circle
        binding.publicKeyMenuButton.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                outline.setOval(0, 0, view.width, view.height)
            }
        }
        // Without clipToOutline, the oval outline would only shape the shadow and would not clip
        // the button's drawing.
        binding.publicKeyMenuButton.clipToOutline = true
        binding.publicKeyLayout.setRoundedOutline(
            resources.getDimension(R.dimen.materialButtonCornerRadius)
        )
        binding.publicKeyLayout.setOnClickListener {
            presenter.onShowPublicKey()
        }
        binding.exportPublicKeyButton.isVisible = true
        binding.exportPublicKeyButton.setOnClickListener {
            presenter.sharePublicKey()
        }
        // The font is loaded once here and shared by both key views.
        val typeface = ResourcesCompat.getFont(requireContext(), R.font.ibm_plex_mono_regular)
        binding.sshKeyTextView.apply {
            setTextIsSelectable(true)
            setTypeface(typeface)
        }

        binding.sshPublicKeyValue.apply {
            setTextIsSelectable(false)
            ellipsize = TextUtils.TruncateAt.END
            setTypeface(typeface)
        }
    }

    /**
     * Loads the same monospace font as setPublicKey. showPrivateKeyLayout uses it for the
     * certificate text.
     */
    private fun createMonoTypeface(): Typeface? {
        return ResourcesCompat.getFont(requireContext(), R.font.ibm_plex_mono_regular)
    }

    /**
     * The back arrow goes to onCloseClicked, while the done button calls saveKey, the same call a
     * system back press makes. The more button is made visible and asks the presenter, which
     * decides whether to open the menu.
     */
    private fun setupActionBar() {
        binding.actionBar.toolbarTitle.text =
            getString(R.string.edit_biometric_ssh_key_screen_title)
        binding.actionBar.backButton.setOnClickListener {
            presenter.onCloseClicked()
        }

        binding.actionBar.actionBarMoreButton.isVisible = true
        binding.actionBar.actionBarMoreButton.setOnClickListener {
            presenter.onMoreClicked()
        }

        binding.actionBar.doneButton.setOnClickListener {
            presenter.saveKey()
        }
    }

    /**
     * Applies the stored label. Once setKeyTitle has attached its watcher, this also reaches
     * onAliasChanged.
     */
    override fun showSshKeyModel(sshKeyDBModel: SshKeyDBModel) {
        namedLaunch {
            binding.keyTitleEdit.setText(sshKeyDBModel.label)
        }
    }

    override fun setAttachedPanelVisible(visible: Boolean) {
        namedLaunch {
            binding.attachedToPanel.isVisible = visible
        }
    }

    override fun showCertificate(certificate: String) {
        namedLaunch {
            binding.sshCertificatePanel.isVisible = true
            binding.certificateMaterial.text = certificate
        }
    }

    /**
     * Expands or collapses the attached list and rotates the toggle button by 180 degrees when
     * expanded and back to 0 when collapsed. beginDelayedTransition must be called before the
     * ConstraintSet is applied, or the change would jump instead of animating. The set is cloned
     * from attachedToPanel, so the list and the toggle have to be children of that
     * ConstraintLayout.
     */
    override fun animateAttachedList(visible: Boolean) {
        namedLaunch {
            val transition = AutoTransition().apply {
                setOrdering(TransitionSet.ORDERING_TOGETHER)
                setInterpolator(AccelerateDecelerateInterpolator())
                addTransition(ChangeBounds())
            }
            with(binding) {
                // The pivot is set to the button's centre so it spins in place. Integer division
                // drops the half pixel, so a width of 47 gives a pivot of 23.0.
                attachedKeyToggleButton.pivotX = (attachedKeyToggleButton.width / 2).toFloat()
                attachedKeyToggleButton.pivotY = (attachedKeyToggleButton.height / 2).toFloat()

                TransitionManager.beginDelayedTransition(mainContent, transition)
                val set = ConstraintSet()
                set.clone(attachedToPanel)
                val targetVisibility = if (visible) View.VISIBLE else View.GONE
                set.setVisibility(attachedList.id, targetVisibility)
                set.setRotation(attachedKeyToggleButton.id, if (visible) 180.0f else 0.0f)
                set.applyTo(attachedToPanel)
            }
        }
    }

    /**
     * Entry point for filling the screen. It wires the action bar, title, date, public key,
     * certificate section and attached list, and only then starts the two back-stack observers.
     * Those observers need viewLifecycleOwner, so this must run while the view exists. Each run
     * attaches new listeners and observers.
     */
    override fun showKeyDetails(
        alias: String,
        publicKey: String,
        dateTime: String,
        isUpgradeRequired: Boolean
    ) {
        namedLaunch {
            setupActionBar()
            setKeyTitle(alias)
            setKeyGeneratedOn(dateTime)
            setPublicKey(publicKey)
            setupCertificateSection(isUpgradeRequired)
            setupAttachedList()
            observePasteResult()
            observeHostSelection()
        }
    }

    /**
     * Animates the certificate text and its collapse container to GONE inside sshCertificatePanel.
     * showPrivateKeyLayout is the inverse.
     */
    override fun hideCertificateButtons() {
        namedLaunch {
            val transition = AutoTransition().apply {
                setOrdering(TransitionSet.ORDERING_TOGETHER)
            }
            with(binding) {
                TransitionManager.beginDelayedTransition(mainContent, transition)
                val set = ConstraintSet()
                set.clone(sshCertificatePanel)
                set.setVisibility(certificateMaterial.id, View.GONE)
                set.setVisibility(certificateCollapseContainer.id, View.GONE)
                set.applyTo(sshCertificatePanel)
            }
        }
    }

    /**
     * The listener is set right after show(). Show only schedules the fragment transaction, so the
     * listener is in place before the user can tap. Each action dismisses the sheet before telling
     * the presenter.
     */
    override fun showAddCertificateSheet() {
        namedLaunch {
            val bottomSheet = AddCertificateBottomSheet()
            bottomSheet.show(parentFragmentManager, "AddSshCertificateModalActionBottomSheet")
            bottomSheet.setActionListener(object : AddCertificateBottomSheet.ActionListener {
                override fun onImportCertificateClicked() {
                    bottomSheet.dismiss()
                    presenter.onImportCertificate()
                }

                override fun onPasteCertificateClicked() {
                    bottomSheet.dismiss()
                    presenter.onPasteCertificate()
                }
            })
        }
    }

    /**
     * Returns the saved key's id under "new_ssh_key_id" with RESULT_OK and finishes the host
     * activity. If the fragment is no longer attached, both calls are skipped because activity is
     * null.
     */
    override fun finishWithKeyId(keyId: Long) {
        namedLaunch {
            val intentResult = Intent().apply {
                putExtra("new_ssh_key_id", keyId)
            }
            activity?.setResult(Activity.RESULT_OK, intentResult)
            activity?.finish()
        }
    }

    /**
     * Opens the host selector with no host id. showHostSelected uses the same action with a given
     * id, and the chosen host comes back through observeHostSelection.
     */
    override fun navigateToHostSelector() {
        namedLaunch {
            val directions =
                BiometricKeyEditScreenDirections.actionBiometricKeyEditScreenToSshKeyHostSelector(null)
            findNavController().navigate(directions)
        }
    }

    /**
     * Shares the keyTitle error slot with showAlreadyExistsError, so whichever runs last sets the
     * message shown.
     */
    override fun showRequiredFieldError() {
        namedLaunch {
            val errorText = getString(R.string.create_biometric_keys_required_field)
            binding.keyTitle.error = errorText
        }
    }

    /**
     * Panel and upgrade-icon visibility are set on every call. The icon's click listener and the
     * disabled tint on icon, label, title and certificate text are applied only in the
     * upgrade-required branch.
     */
    override fun updateCertificateState(isCertificateVisible: Boolean, isUpgradeRequired: Boolean) {
        namedLaunch {
            binding.sshCertificatePanel.isVisible = isCertificateVisible
            binding.certificateUpgradeIcon.isVisible = isUpgradeRequired

            if (isUpgradeRequired) {
                binding.certificateUpgradeIcon.setOnClickListener {
                    presenter.onCertificateUpgradeClicked()
                }
                val color = ContextCompat.getColor(
                    requireContext(),
                    R.color.disabled_certificate_item_tint
                )
                val colorState = ColorStateList.valueOf(color)
                binding.certificateIcon.backgroundTintList = colorState
                binding.certificateLabel.setTextColor(color)
                binding.certificateSectionTitle.setTextColor(color)
                binding.certificateMaterial.setTextColor(color)
            }
        }
    }

    /**
     * Chooses between the unknown-key and the regular icon background drawable.
     */
    override fun setKeyIconBackground(unknownKey: Boolean) {
        namedLaunch {
            binding.certificateIcon.background = ContextCompat.getDrawable(
                requireContext(),
                if (unknownKey) {
                    R.drawable.private_key_editor_unknown_icon_background
                } else {
                    R.drawable.private_key_editor_icon_background
                }
            )
        }
    }

    /**
     * Registered with this fragment as lifecycle owner, so it only receives back presses while the
     * fragment is at least STARTED. While active, every back press calls saveKey instead of the
     * default back behaviour.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        onBackCallback = requireActivity().onBackPressedDispatcher.addCallback(this) {
            presenter.saveKey()
        }.apply {
            isEnabled = true
        }
    }

    /**
     * Both registrations happen here, before the fragment is started, as the activity-result API
     * requires.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        importLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            ::handleImportResult
        )

        saveFileLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            ::handleSaveFileUriResult
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The inflated binding is what the binding getter returns until onDestroyView clears it.
        _binding = BiometricKeyEditorBinding.inflate(inflater)
        return binding.root
    }

    override fun onDestroyView() {
        // Cleared before super so no view references outlive the view. Any later view callback
        // that touches binding will throw.
        _binding = null
        super.onDestroyView()
    }

    override fun onDetach() {
        // Removes the callback from the activity's dispatcher, so the activity keeps no reference
        // to this fragment after detach.
        onBackCallback?.remove()
        super.onDetach()
    }

    /**
     * Switches to the ellipsized preview by hiding the full key view, animated within
     * publicKeyLayout.
     */
    override fun showPublicKeyLayout() {
        namedLaunch {
            val transition = AutoTransition().apply {
                setOrdering(TransitionSet.ORDERING_TOGETHER)
            }
            with(binding) {
                TransitionManager.beginDelayedTransition(mainContent, transition)
                val set = ConstraintSet()
                set.clone(publicKeyLayout)
                set.setVisibility(sshKeyTextView.id, View.GONE)
                set.setVisibility(sshPublicKeyValue.id, View.VISIBLE)
                set.applyTo(publicKeyLayout)
            }
        }
    }

    /**
     * The reverse of showPublicKeyLayout: shows the full, selectable key and hides the preview.
     */
    override fun showFullPublicKey() {
        namedLaunch {
            val transition = AutoTransition().apply {
                setOrdering(TransitionSet.ORDERING_TOGETHER)
            }
            with(binding) {
                TransitionManager.beginDelayedTransition(mainContent, transition)
                val set = ConstraintSet()
                set.clone(publicKeyLayout)
                set.setVisibility(sshKeyTextView.id, View.VISIBLE)
                set.setVisibility(sshPublicKeyValue.id, View.GONE)
                set.applyTo(publicKeyLayout)
            }
        }
    }

    /**
     * Reveals the certificate text and its collapse container, then makes the text selectable and
     * sets it in the monospace font. The font is loaded again on each call.
     */
    override fun showPrivateKeyLayout() {
        namedLaunch {
            val transition = AutoTransition().apply {
                setOrdering(TransitionSet.ORDERING_TOGETHER)
            }
            with(binding) {
                TransitionManager.beginDelayedTransition(mainContent, transition)
                val set = ConstraintSet()
                set.clone(sshCertificatePanel)
                set.setVisibility(certificateMaterial.id, View.VISIBLE)
                set.setVisibility(certificateCollapseContainer.id, View.VISIBLE)
                set.applyTo(sshCertificatePanel)
            }
            binding.certificateMaterial.setTextIsSelectable(true)
            binding.certificateMaterial.typeface = createMonoTypeface()
        }
    }

    /**
     * Uses the preview's visibility as the collapsed state. Reveal is offered only while
     * collapsed, and conceal only while expanded. Returning true marks every click as handled,
     * including ids that match no branch.
     */
    override fun showPublicKeyMenu() {
        namedLaunch {
            val popupMenu = PopupMenu(
                requireContext(),
                binding.publicKeyMenuButton,
                Gravity.TOP or Gravity.END
            )
            popupMenu.menuInflater.inflate(
                R.menu.keychain_public_key_context_menu,
                popupMenu.menu
            )
            val isPublicKeyCollapsed = binding.sshPublicKeyValue.isVisible
            popupMenu.menu.findItem(R.id.reveal).isVisible = isPublicKeyCollapsed
            popupMenu.menu.findItem(R.id.conceal).isVisible = !isPublicKeyCollapsed
            popupMenu.setOnMenuItemClickListener { menuItem ->
                when (menuItem.itemId) {
                    R.id.conceal -> presenter.onKeyUpdated()
                    R.id.reveal -> presenter.showKeyDetails()
                }
                true
            }
            popupMenu.show()
        }
    }

    /**
     * Only the title is applied here. Once setKeyTitle has attached its watcher, it feeds
     * onAliasChanged.
     */
    override fun showPublicKeyPanel(title: String, publicKey: String) {
        namedLaunch {
            binding.keyTitleEdit.setText(title)
        }
    }

    /**
     * Both views get the text, so whichever one is visible shows the same key.
     */
    override fun showPublicKeyDetails(title: String, publicKey: String) {
        namedLaunch {
            binding.sshPublicKeyValue.text = publicKey
            binding.sshKeyTextView.text = publicKey
        }
    }

    /**
     * Animates disclaimerGroup inside privateKeyItemLayout. showMoreButton reads this visibility
     * to decide its next request.
     */
    override fun setCertificateUpgradeVisible(visible: Boolean) {
        namedLaunch {
            val transition = AutoTransition().apply {
                setOrdering(TransitionSet.ORDERING_TOGETHER)
            }
            with(binding) {
                TransitionManager.beginDelayedTransition(mainContent, transition)
                val set = ConstraintSet()
                set.clone(privateKeyItemLayout)
                set.setVisibility(disclaimerGroup.id, if (visible) View.VISIBLE else View.GONE)
                set.applyTo(privateKeyItemLayout)
            }
        }
    }

    /**
     * Replaces the adapter's list in place and rebinds every row with notifyDataSetChanged. An
     * empty list clears the panel. This relies on the adapter's items being the mutable list it
     * was built with.
     */
    override fun updateContainers(containers: List<AdapterItem>) {
        namedLaunch {
            with(adapter) {
                items.clear()
                items.addAll(containers)
                notifyDataSetChanged()
            }
        }
    }

    override fun setCertificateButtonVisible(visible: Boolean) {
        namedLaunch {
            binding.addCertificateButton.isVisible = visible
        }
    }

    override fun setCertificateText(text: String) {
        namedLaunch {
            binding.certificateMaterial.text = text
        }
    }

    /**
     * Each time the selector is shown, selectVault is called with null. Hiding it leaves the
     * selection untouched.
     */
    override fun setVaultSelectorVisible(visible: Boolean) {
        namedLaunch {
            binding.vaultSelector.isVisible = visible
            if (visible) {
                binding.vaultSelector.selectVault(null)
            }
        }
    }

    /**
     * Reveal and conceal depend on whether the certificate text is visible now. Replace is offered
     * only when isEditable is false, while copy and delete are always present. Every click returns
     * true.
     */
    override fun showPrivateKeyMenu(isEditable: Boolean) {
        namedLaunch {
            val popupMenu = PopupMenu(
                requireContext(),
                binding.certificateOptions,
                Gravity.TOP or Gravity.END
            )
            popupMenu.menuInflater.inflate(
                R.menu.keychain_private_key_context_menu,
                popupMenu.menu
            )
            val isShowCertificate = binding.certificateMaterial.isVisible
            popupMenu.menu.findItem(R.id.reveal).isVisible = !isShowCertificate
            popupMenu.menu.findItem(R.id.conceal).isVisible = isShowCertificate
            popupMenu.menu.findItem(R.id.replace).isVisible = !isEditable
            popupMenu.setOnMenuItemClickListener { menuItem ->
                when (menuItem.itemId) {
                    R.id.conceal -> presenter.onConcealCertificateClicked()
                    R.id.reveal -> presenter.onRevealCertificateClicked()
                    R.id.copy -> presenter.copyCertificate()
                    R.id.replace -> presenter.onReplaceCertificateClicked()
                    R.id.delete -> presenter.clearCertificate()
                }
                true
            }
            popupMenu.show()
        }
    }

    /**
     * Reports RESULT_CANCELED with no data and finishes the host activity. It does nothing when
     * the fragment is detached.
     */
    override fun cancelWithResult() {
        namedLaunch {
            activity?.setResult(Activity.RESULT_CANCELED)
            activity?.finish()
        }
    }

    /**
     * Starts the key chooser limited to certificates, and the result is handled in
     * handleImportResult. If importLauncher were still null, launch would be skipped without any
     * error.
     */
    override fun openKeyChooser() {
        namedLaunch {
            val intent = Intent(requireContext(), SshKeyChooserActivity::class.java).apply {
                action = Intent.ACTION_MAIN
                putExtra("is_only_certificate", true)
            }
            importLauncher?.launch(intent)
        }
    }

    /**
     * Sets the title, which the alias watcher sees, and shows or hides the vault selector.
     */
    override fun showKeyState(show: Boolean, title: String, keyId: Long?) {
        namedLaunch {
            binding.keyTitleEdit.setText(title)
            binding.vaultSelector.isVisible = show
        }
    }

    /**
     * Onboarding is started through the host activity rather than through this fragment's
     * launchers.
     */
    override fun openOnboarding() {
        namedLaunch {
            OnboardingActivity.startForResult(requireActivity(), 124)
        }
    }

    /**
     * Navigates to the host selector with a given, possibly null, host id. The result returns
     * through observeHostSelection.
     */
    override fun showHostSelected(hostId: Long?) {
        namedLaunch {
            val directions =
                BiometricKeyEditScreenDirections.actionBiometricKeyEditScreenToSshKeyHostSelector(hostId)
            findNavController().navigate(directions)
        }
    }

    /**
     * OK dismisses the dialog and then calls onCertificateMissing. Cancel only dismisses it.
     */
    override fun showDeleteDialog() {
        namedLaunch {
            val builder = MaterialAlertDialogBuilder(requireActivity())
            AlertDialogDecorator(builder).applyDeleteKeyStyle()
                .setPositiveButton(R.string.ok) { dialog, _ ->
                    dialog.dismiss()
                    presenter.onCertificateMissing()
                }
                .setNegativeButton(R.string.cancel) { dialog, _ ->
                    dialog.dismiss()
                }
                .show()
        }
    }

    /**
     * Writes to the same keyTitle error as showRequiredFieldError.
     */
    override fun showAlreadyExistsError() {
        namedLaunch {
            val errorText = getString(R.string.create_biometric_keys_already_existed)
            binding.keyTitle.error = errorText
        }
    }

    /**
     * Same button wiring as showDeleteDialog, but with the discard-changes style.
     */
    override fun showDiscardDialog() {
        namedLaunch {
            val builder = MaterialAlertDialogBuilder(requireActivity())
            AlertDialogDecorator(builder).applyDiscardChangesStyle()
                .setPositiveButton(R.string.ok) { dialog, _ ->
                    dialog.dismiss()
                    presenter.onCertificateMissing()
                }
                .setNegativeButton(R.string.cancel) { dialog, _ ->
                    dialog.dismiss()
                }
                .show()
        }
    }

    /**
     * The menu is anchored below the action bar's more button. Delete goes to onDeleteKeyClicked
     * and send_public_key to copyPublicKey, and every click returns true.
     */
    override fun showMoreActionsMenu() {
        namedLaunch {
            val popupMenu = PopupMenu(
                requireContext(),
                binding.actionBar.actionBarMoreButton,
                Gravity.BOTTOM or Gravity.END
            )
            popupMenu.menuInflater.inflate(
                R.menu.ssh_key_edit_more_actions,
                popupMenu.menu
            )
            popupMenu.setOnMenuItemClickListener {
                when (it.itemId) {
                    R.id.delete -> presenter.onDeleteKeyClicked()
                    R.id.send_public_key -> presenter.copyPublicKey()
                }
                true
            }
            popupMenu.show()
        }
    }

    /**
     * The isAdded check makes this a no-op when the fragment is not attached, so a late presenter
     * call cannot start the finish path.
     */
    override fun finishIfAdded() {
        if (isAdded) {
            cancelWithResult()
        }
    }

    /**
     * Adapter item events are not handled here. Returning false reports the event as not consumed.
     */
    override fun onOptionsEvent(position: Int, item: AdapterItem): Boolean {
        return false
    }

    /**
     * Int events from the adapter are ignored.
     */
    override fun onIntEvent(position: Int, item: AdapterItem) {}

    /**
     * Point events are not consumed either, so the adapter receives false.
     */
    override fun onPointEvent(position: Int, point: Point, item: AdapterItem): Boolean {
        return false
    }
}
