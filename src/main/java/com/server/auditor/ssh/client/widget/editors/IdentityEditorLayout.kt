package com.server.auditor.ssh.client.widget.editors

import android.content.Context
import android.text.Editable
import android.text.method.PasswordTransformationMethod
import android.util.AttributeSet
import android.view.View
import android.widget.CompoundButton
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.widget.sharingmodeselector.CredentialsModeSelectorView

/**
 * The credentials of a connection: a vault identity (title, subtitle, detach) or a username and
 * password typed in, and an SSH key. The password shows masked unless asked for.
 */
class IdentityEditorLayout(context: Context, attrs: AttributeSet?) : PropertyEditorLayout(context, attrs) {
    enum class Mode { Host, Group }
    enum class KeyIconState { Key, Certificate, Inherited }
    enum class IdentityIconState { Personal, Shared, Inherited }
    enum class IdentityAction { Attach, Detach }
    enum class IdentityField { Username, Password, Key }
    enum class IdentityOption { Personal, Shared }

    private val credentialsMode = CredentialsModeSelectorView(context).also { addView(it) }
    private val teamName = text()
    private val sharingWarning = text().apply { setText(R.string.sharing_warning); isVisible = false }
    private val identityContainer = PropertyColumn(context).also { addView(it) }
    private val identityTitle = identityContainer.text(R.id.identity_title)
    private val identitySubtitle = identityContainer.text()
    private val identityInheritance = identityContainer.text()
    private val attachIdentity = button(context.getString(R.string.attach_identity))
    private val detachIdentity = button(context.getString(R.string.detach_identity))
    private val usernameInheritance = text()
    private val username = input(R.id.identity_username).apply { setHint(R.string.username) }
    private val passwordInheritance = text()
    private val password = input(R.id.identity_password).apply { setHint(R.string.password) }
    private val revealPassword = check(context.getString(R.string.show_password), R.id.reveal_password)
    private val keySection = PropertyColumn(context).also { addView(it) }
    private val keyTitle = keySection.text(R.id.key_title)
    private val keyInheritance = keySection.text()
    private val attachKey = button(context.getString(R.string.attach_key))
    private val detachKey = button(context.getString(R.string.detach_key))
    private val multikey = text()
    private var mode = Mode.Host

    init {
        password.transformationMethod = PasswordTransformationMethod.getInstance()
    }

    fun setOnCredentialsModeSelectorCallback(callback: CredentialsModeSelectorView.Callback) = credentialsMode.setCallback(callback)
    fun setOnMultikeyClickListener(listener: View.OnClickListener) = multikey.setOnClickListener(listener)
    fun setOnAttachIdentityButtonClickListener(listener: View.OnClickListener) = attachIdentity.setOnClickListener(listener)
    fun setOnDetachIdentityButtonClickListener(listener: View.OnClickListener) = detachIdentity.setOnClickListener(listener)
    fun setOnIdentityContainerClickListener(listener: View.OnClickListener) = identityContainer.setOnClickListener(listener)
    fun doOnUsernameChanged(action: (Editable?) -> Unit) = username.doAfterTextChanged(action)
    fun doOnPasswordChanged(action: (Editable?) -> Unit) = password.doAfterTextChanged(action)
    fun setOnRevealPasswordButtonClickListener(listener: CompoundButton.OnCheckedChangeListener) = revealPassword.setOnCheckedChangeListener(listener)
    fun setOnAttachKeyButtonClickListener(listener: View.OnClickListener) = attachKey.setOnClickListener(listener)
    fun setOnDetachKeyButtonClickListener(listener: View.OnClickListener) = detachKey.setOnClickListener(listener)
    fun setOnKeySectionClickListener(listener: View.OnClickListener) = keySection.setOnClickListener(listener)

    fun clearIdentity() {
        username.text = null
        password.text = null
        identityTitle.text = null
    }

    fun refresh() = requestLayout()

    fun setUsername(value: String?) = username.setText(value)
    fun setPassword(value: String?) = password.setText(value)
    fun setUsernameHint(hint: String?) = username.setHint(hint ?: context.getString(R.string.username))
    fun setPasswordHint(hint: String?) = password.setHint(hint ?: context.getString(R.string.password))

    /** An inherited hint shows where it comes from; an expandable one doesn't. */
    fun setUsernameHintExpandable(expandable: Boolean) { usernameInheritance.isVisible = !expandable && usernameInheritance.text.isNotEmpty() }
    fun setPasswordHintExpandable(expandable: Boolean) { passwordInheritance.isVisible = !expandable && passwordInheritance.text.isNotEmpty() }
    fun setUsernameInheritanceName(name: String) = usernameInheritance.show(inheritedFrom(name))
    fun setPasswordInheritanceName(name: String) = passwordInheritance.show(inheritedFrom(name))
    fun setIdentityInheritanceName(name: String) = identityInheritance.show(inheritedFrom(name))
    fun setKeyInheritanceName(name: String) = keyInheritance.show(inheritedFrom(name))

    fun setIdentityTitle(title: String?) = identityTitle.show(title)
    fun setIdentitySubtitle(subtitle: String?) = identitySubtitle.show(subtitle)
    fun setKeyTitle(title: String?) { keyTitle.text = title ?: context.getString(R.string.no_key) }
    fun setMultikeyTitle(title: String?) = multikey.show(title)
    fun setTeamName(name: String) = teamName.show(name)
    fun setCredentialsMode(modeName: String) { credentialsMode.text = modeName }

    fun setIdentityContainerVisible(visible: Boolean) { identityContainer.isVisible = visible }
    fun setAttachIdentityButtonVisible(visible: Boolean) { attachIdentity.isVisible = visible }
    fun setDetachIdentityButtonVisible(visible: Boolean) { detachIdentity.isVisible = visible }
    fun setKeySectionVisible(visible: Boolean) { keySection.isVisible = visible }
    fun setAttachKeyButtonVisible(visible: Boolean) { attachKey.isVisible = visible }
    fun setDetachKeyButtonVisible(visible: Boolean) { detachKey.isVisible = visible }
    fun setMultikeyVisible(visible: Boolean) { multikey.isVisible = visible }
    fun setCredentialsModeSelectorVisible(visible: Boolean) { credentialsMode.isVisible = visible }
    fun setSharingWarningVisible(visible: Boolean) { sharingWarning.isVisible = visible }
    fun setUsernameFieldVisible(visible: Boolean) { username.isVisible = visible }
    fun setPasswordFieldVisible(visible: Boolean) { password.isVisible = visible; revealPassword.isVisible = visible }
    fun setRevealPasswordChecked(checked: Boolean) { revealPassword.isChecked = checked }
    fun setRevealPasswordVisible(visible: Boolean) { revealPassword.isVisible = visible }
    fun setUsernameEnabled(enabled: Boolean) { username.isEnabled = enabled }
    fun setPasswordEnabled(enabled: Boolean) { password.isEnabled = enabled }

    fun setEditorMode(mode: Mode) { this.mode = mode }
    fun setKeyIcon(iconState: KeyIconState, isEnabled: Boolean) { keyTitle.isEnabled = isEnabled }
    fun setIdentityIcon(iconState: IdentityIconState, isEnabled: Boolean) { identityTitle.isEnabled = isEnabled }

    /** The stored password, masked. */
    fun showMaskedPassword() { password.transformationMethod = PasswordTransformationMethod.getInstance() }

    /** The password in plain text, to read or change. */
    fun showPasswordInput() { password.transformationMethod = null }

    fun hideSensitiveData() {
        showMaskedPassword()
        revealPassword.isChecked = false
    }
}
