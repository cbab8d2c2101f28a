/*
 * Runs a screen that creates a FIDO2/WebAuthn credential for an SSH key, acting as the view for a
 * Moxy presenter. Text edits and clicks go to the presenter, which calls back the view methods
 * here to toggle controls, mask the passphrase, show snackbars, navigate or close. When the
 * presenter calls startCredentialCreation, a pending intent from Fido2Helper is launched through
 * the activity-result launcher. Its result is decoded into success JSON or a categorized error for
 * the presenter. ContextHelper state is collected only while the view is started and reaches the
 * presenter debounced. getBinding works only from onCreateView onward, and both helpers are built
 * lazily on first use.
 */
package com.server.auditor.ssh.client.fragments

import android.app.Activity
import android.content.IntentSender
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.method.PasswordTransformationMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import bindings.FragmentGenerateWebAuthnKeyBinding
import com.google.android.gms.fido.Fido
import com.google.android.gms.fido.fido2.api.common.AuthenticatorAttestationResponse
import com.google.android.gms.fido.fido2.api.common.AuthenticatorErrorResponse
import com.google.android.gms.fido.fido2.api.common.ErrorCode
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredential
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.contracts.GenerateWebAuthnKeyView
import com.server.auditor.ssh.client.help.HelpItem
import com.server.auditor.ssh.client.navigation.sshkey.EditKeyData
import com.server.auditor.ssh.client.presenters.GenerateWebAuthnKeyPresenter
import com.server.auditor.ssh.client.widget.ProgressButton
import extensions.launch as lifecycleLaunch
import helpers.ContextHelper
import helpers.Fido2Helper
import insets.WindowInsetsListener
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import logging.ExceptionLogger
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter
import navargs.GenerateWebAuthnKeyArgs
import standin.Fido2Authenticator
import utils.SnackbarHelper

class GenerateWebAuthnKey : MvpAppCompatFragment(), GenerateWebAuthnKeyView {

    /**
     * Null until onCreateView inflates the layout, so getBinding throws IllegalStateException if
     * any view method touches the UI earlier.
     */
    private var binding: FragmentGenerateWebAuthnKeyBinding? = null

    private val args by navArgs<GenerateWebAuthnKeyArgs>()

    /**
     * The presenter is built through createPresenter, which reads funnelId from the navigation
     * arguments, so the fragment must have been given its arguments first.
     */
    private val presenter by moxyPresenter { createPresenter() }

    /**
     * Lazy because createContextHelper calls requireContext, which throws before the fragment is
     * attached. The first access is in observeState, inside onCreateView.
     */
    private val contextHelperLazy = lazy { createContextHelper() }
    /**
     * Lazy for the same reason, since createFido2Helper calls requireActivity. It is first needed
     * when startCredentialCreation runs.
     */
    private val fido2HelperLazy = lazy { createFido2Helper() }

    /**
     * Registered in a property initializer so the launcher exists before the fragment is created,
     * as the Activity Result API requires. Every result lands in
     * onCreateCredentialFido2ResultReceived.
     */
    private val credentialLauncher = registerForActivityResult(
        ActivityResultContracts.StartIntentSenderForResult(),
        ::onCreateCredentialFido2ResultReceived
    )

    private fun getBinding(): FragmentGenerateWebAuthnKeyBinding =
        binding ?: throw IllegalStateException()

    private fun getContextHelper(): ContextHelper = contextHelperLazy.value

    private fun getFido2Helper(): Fido2Helper = fido2HelperLazy.value

    /**
     * Wiring is wrapped in lifecycleLaunch because setupTitle and setupInputs go through
     * getBinding, which needs the binding that onCreateView assigns.
     */
    override fun initViews() {
        lifecycleLaunch {
            setupTitle()
            setupInputs()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // attachToRoot is false because the fragment returns the root itself and the container
        // attaches it.
        binding = FragmentGenerateWebAuthnKeyBinding.inflate(inflater, container, false)
        setupInsets()
        // Must come after the binding is set and before the view is returned, so collection is
        // tied to this view's lifecycle from the start.
        observeState()
        return getBinding().root
    }

    private fun setupTitle() {
        getBinding().title.title.text = getString(R.string.generate_fido2_key)
        getBinding().title.backButton.setOnClickListener(::onBackClick)
    }

    private fun onBackClick(view: View) {
        presenter.onBackPressed()
    }

    private fun setupInputs() {
        // Each edit sends the whole current text. A null Editable is turned into an empty string,
        // so the presenter always receives a non-null name.
        getBinding().inputName.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(text: Editable?) {
                presenter.onKeyNameChanged(text?.toString() ?: "")
            }

            override fun beforeTextChanged(seq: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(seq: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        // Works like the name watcher: the full passphrase is forwarded on every change, with null
        // becoming an empty string.
        getBinding().inputPassphrase.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(text: Editable?) {
                presenter.onPassphraseChanged(text?.toString() ?: "")
            }

            override fun beforeTextChanged(seq: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(seq: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        getBinding().partShowPassphrase.setOnClickListener(::onShowPassphraseClick)
        getBinding().showPasswordContainer.setOnClickListener(::onShowPasswordClick)
        getBinding().partCancel.setOnClickListener(::onCancelClick)
    }

    private fun onShowPassphraseClick(view: View) {
        presenter.onShowPassphraseClicked()
    }

    /**
     * Checks the switch's enabled flag so a tap on the container does nothing while
     * setInputsEnabled(false) has disabled the switch.
     */
    private fun onShowPasswordClick(view: View) {
        if (getBinding().showPasswordSwitch.isEnabled) {
            presenter.onShowPasswordSwitchClicked()
        }
    }

    private fun onCancelClick(view: View) {
        presenter.onCancelClicked()
    }

    private fun setupInsets() {
        // Built with the system-bar and keyboard inset types and installed on the root view of the
        // binding.
        val insetsListener = WindowInsetsListener(
            WindowInsetsCompat.Type.systemBars(),
            WindowInsetsCompat.Type.ime()
        )
        ViewCompat.setOnApplyWindowInsetsListener(getBinding().root, insetsListener)
    }

    // Shares the helper's state while the view is started and forwards debounced updates.
    @OptIn(FlowPreview::class)
    private fun observeState() {
        // repeatOnLifecycle cancels the block when the view drops below STARTED and restarts it on
        // the next start. WhileSubscribed(5000) keeps the shared upstream alive for 5 s after the
        // last collector leaves, with Initial as the first value. debounce(100) forwards a state
        // only if no newer one follows within 100 ms. For example, emissions at 0 ms and 50 ms
        // yield just the second, delivered at 150 ms.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                getContextHelper().getStateFlow()
                    .stateIn(this, SharingStarted.WhileSubscribed(5000L), ContextHelper.State.Initial)
                    .debounce(100L)
                    .collect { state -> presenter.onStateChanged(state) }
            }
        }
    }

    private fun createContextHelper(): ContextHelper = ContextHelper(requireContext())

    /**
     * Maps the launcher result to exactly one presenter callback. RESULT_OK with a credential
     * extra is deserialized and checked by response type. RESULT_OK with no extra, or any result
     * code other than OK or CANCELED, is logged and reported as a failure.
     */
    private fun onCreateCredentialFido2ResultReceived(result: ActivityResult) {
        when (result.resultCode) {
            Activity.RESULT_OK -> {
                val byteArray = result.data?.getByteArrayExtra("FIDO2_CREDENTIAL_EXTRA")
                if (byteArray != null) {
                    // A byte array that cannot be deserialized is logged and treated as a security
                    // error, the same outcome as ErrorCode.SECURITY_ERR.
                    val publicKeyCredential: PublicKeyCredential = try {
                        PublicKeyCredential.deserializeFromBytes(byteArray)
                    } catch (e: Exception) {
                        ExceptionLogger.reportException(e)
                        presenter.onSecurityError()
                        // Returns from the whole callback, so no further presenter call is made
                        // for this result.
                        return
                    }
                    when (val response = publicKeyCredential.response) {
                        is AuthenticatorAttestationResponse -> {
                            // Only an attestation response counts as success; the presenter
                            // receives the credential as JSON.
                            presenter.onCredentialCreated(publicKeyCredential.toJson())
                        }

                        is AuthenticatorErrorResponse -> {
                            // Only four error codes get their own handling. For example,
                            // TIMEOUT_ERR calls onTimeoutError, while a code outside the four,
                            // such as NOT_ALLOWED_ERR, falls to onCredentialCreationFailed.
                            when (response.errorCode) {
                                ErrorCode.UNKNOWN_ERR -> presenter.onUnknownError()
                                ErrorCode.NETWORK_ERR -> presenter.onNetworkError()
                                ErrorCode.TIMEOUT_ERR -> presenter.onTimeoutError()
                                ErrorCode.SECURITY_ERR -> presenter.onSecurityError()
                                else -> presenter.onCredentialCreationFailed()
                            }
                        }

                        else -> {
                            ExceptionLogger.reportMessage("FIDO2 API client returned unexpected error")
                            presenter.onCredentialCreationFailed()
                        }
                    }
                } else {
                    ExceptionLogger.reportMessage("Fido2ApiClient doesn't returned the 'FIDO2_KEY_CREDENTIAL_EXTRA'")
                    presenter.onCredentialCreationFailed()
                }
            }

            Activity.RESULT_CANCELED -> {
                // Cancellation by the user has its own callback, separate from failures.
                presenter.onCredentialCreationCanceled()
            }

            else -> {
                ExceptionLogger.reportMessage("FIDO2 API client returned unexpected error")
                presenter.onCredentialCreationFailed()
            }
        }
    }

    override fun setControlsEnabled(isEnabled: Boolean) {
        lifecycleLaunch {
            getBinding().inputPassphraseLayout.isEnabled = isEnabled
            getBinding().partShowPassphrase.isEnabled = isEnabled
        }
    }

    override fun setInputsEnabled(isEnabled: Boolean) {
        lifecycleLaunch {
            getBinding().showPasswordContainer.isEnabled = isEnabled
            getBinding().showPasswordTitle.isEnabled = isEnabled
            getBinding().showPasswordSwitch.isEnabled = isEnabled
        }
    }

    override fun setGenerateButtonEnabled(isEnabled: Boolean) {
        lifecycleLaunch {
            getBinding().title.backButton.isEnabled = isEnabled
        }
    }

    override fun setSubmitEnabled(isEnabled: Boolean) {
        lifecycleLaunch {
            getBinding().partCancel.isEnabled = isEnabled
        }
    }

    override fun closeScreen() {
        lifecycleLaunch {
            val activity = requireActivity()
            // Finishes the whole hosting activity with RESULT_CANCELED rather than popping only
            // this destination.
            activity.setResult(Activity.RESULT_CANCELED)
            activity.finish()
        }
    }

    override fun showPassphrase() {
        lifecycleLaunch {
            // The selection is read before the transformation method changes and restored
            // afterwards, because swapping the method can move the cursor. A null method shows
            // plain text.
            val selectionStart = getBinding().inputPassphrase.selectionStart
            val selectionEnd = getBinding().inputPassphrase.selectionEnd
            getBinding().partShowPassphrase.setBackgroundResource(R.drawable.btn_pass_unlock)
            getBinding().inputPassphrase.transformationMethod = null
            setPassphraseSelection(selectionStart, selectionEnd)
        }
    }

    override fun hidePassphrase() {
        lifecycleLaunch {
            // The same save-and-restore order as showPassphrase, here applying
            // PasswordTransformationMethod to mask the text.
            val selectionStart = getBinding().inputPassphrase.selectionStart
            val selectionEnd = getBinding().inputPassphrase.selectionEnd
            getBinding().partShowPassphrase.setBackgroundResource(R.drawable.btn_pass_lock)
            getBinding().inputPassphrase.transformationMethod = PasswordTransformationMethod()
            setPassphraseSelection(selectionStart, selectionEnd)
        }
    }

    override fun showErrorMessage(errorMessage: HelpItem) {
        lifecycleLaunch {
            val context = requireContext()
            SnackbarHelper.make(
                context,
                getBinding().root,
                errorMessage.getString(context),
                0
            ).show()
        }
    }

    override fun setKeyName(keyName: String) {
        lifecycleLaunch {
            // setText fires the name TextWatcher, so the presenter gets this value back through
            // onKeyNameChanged.
            getBinding().inputName.setText(keyName)
        }
    }

    override fun startCredentialCreation(keyUniqueId: String, keyName: String) {
        // Runs in the fragment's lifecycleScope. A missing pending intent or a SendIntentException
        // ends in onCredentialCreationFailed; otherwise the outcome arrives later through the
        // launcher callback.
        lifecycleScope.launch {
            val pendingIntent = getFido2Helper().createPendingIntentPerformCreateCredential(
                keyUniqueId,
                keyName
            )
            if (pendingIntent == null) {
                presenter.onCredentialCreationFailed()
                return@launch
            }
            try {
                val intentSenderRequest = IntentSenderRequest
                    .Builder(pendingIntent)
                    .build()
                credentialLauncher.launch(intentSenderRequest)
            } catch (e: IntentSender.SendIntentException) {
                ExceptionLogger.reportException(e)
                presenter.onCredentialCreationFailed()
            }
        }
    }

    override fun setButtonState(state: ProgressButton.ButtonState) {
        lifecycleLaunch {
            // Only Complete, Indeterminate and Default change the button; any other state is
            // ignored.
            when (state) {
                ProgressButton.ButtonState.Complete -> {
                    getBinding().partCancel.setCompleteButtonState()
                }

                ProgressButton.ButtonState.Indeterminate -> {
                    getBinding().partCancel.setIndeterminateButtonState()
                }

                ProgressButton.ButtonState.Default -> {
                    getBinding().partCancel.setDefaultButtonState()
                }

                else -> Unit
            }
        }
    }

    override fun setShowPasswordChecked(isChecked: Boolean) {
        lifecycleLaunch {
            getBinding().showPasswordSwitch.isChecked = isChecked
        }
    }

    override fun navigateToEditKey(editKeyData: EditKeyData, funnelId: String) {
        lifecycleLaunch {
            // Both editKeyData and the funnel id are passed on to the edit-key destination.
            val action = GenerateWebAuthnKeyFragmentDirections
                .actionGenerateWebAuthnKeyToEditSshKeyFragment(editKeyData, funnelId)
            findNavController().navigate(action)
        }
    }

    override fun setNameEnabled(enabled: Boolean) {
        lifecycleLaunch {
            getBinding().keyNameLayout.isEnabled = enabled
        }
    }

    override fun setNamePlaceholder(placeholder: String) {
        lifecycleLaunch {
            getBinding().keyNameLayout.placeholderText = placeholder
        }
    }

    override fun setNetworkErrorVisible(isVisible: Boolean) {
        lifecycleLaunch {
            getBinding().networkErrorLayout.isVisible = isVisible
        }
    }

    private fun setPassphraseSelection(start: Int, end: Int) {
        getBinding().inputPassphrase.setSelection(start, end)
    }

    @Suppress("DEPRECATION")
    private fun createFido2Helper(): Fido2Helper {
        val client = Fido2Authenticator(
            requireActivity().applicationContext
        )
        return Fido2Helper(client)
    }

    private fun createPresenter(): GenerateWebAuthnKeyPresenter {
        return GenerateWebAuthnKeyPresenter(args.funnelId)
    }

    companion object
}
