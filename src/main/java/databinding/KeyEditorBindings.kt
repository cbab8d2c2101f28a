/*
 * Two bindings, each of which looks up every view of its key editor layout once, in the
 * constructor. Every field has a declared non-null type, so a missing id throws
 * NullPointerException while the binding is built, not later when the view is used. Both bindings
 * wrap their action_bar view in a KeyToolbarBinding.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputLayout
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.widget.vaultselector.VaultSelectorView
import com.server.auditor.ssh.client.widget.ProgressButton
import debugpanel.KeyToolbarBinding
import debugpanel.inflateLayout

/** The views of the biometric key editor's layout. */
class BiometricKeyEditorBinding private constructor(val root: View) {
    /**
     * A new KeyToolbarBinding is built around the action_bar view; what it looks up inside that
     * view is up to that class.
     */
    val actionBar = KeyToolbarBinding(root.findViewById(R.id.action_bar))
    /**
     * In this layout the content ViewGroup is main_content, while the SSH key editor uses
     * content_layout.
     */
    val mainContent: ViewGroup = root.findViewById(R.id.main_content)
    val keyTitle: TextInputLayout = root.findViewById(R.id.key_title)
    val keyTitleEdit: EditText = root.findViewById(R.id.key_title_edit)
    /**
     * Both editors use VaultSelectorView; its vaults and listener still have to be set through
     * setVaults or showVaults before a tap does anything.
     */
    val vaultSelector: VaultSelectorView = root.findViewById(R.id.vault_selector)
    val privateKeyItemLayout: ConstraintLayout = root.findViewById(R.id.private_key_item_layout)
    val keyGeneratedOnTextView: TextView = root.findViewById(R.id.key_generated_on_text_view)
    val showMoreButton: View = root.findViewById(R.id.show_more_button)
    val disclaimerGroup: View = root.findViewById(R.id.disclaimer_group)
    val publicKeyLayout: ConstraintLayout = root.findViewById(R.id.public_key_layout)
    val sshPublicKeyValue: TextView = root.findViewById(R.id.ssh_public_key_value)
    val sshKeyTextView: TextView = root.findViewById(R.id.ssh_key_text_view)
    val publicKeyMenuButton: View = root.findViewById(R.id.public_key_menu_button)
    val exportPublicKeyButton: View = root.findViewById(R.id.export_public_key_button)
    val sshCertificatePanel: ConstraintLayout = root.findViewById(R.id.ssh_certificate_panel)
    val certificateIcon: View = root.findViewById(R.id.certificate_icon)
    /**
     * These field names don't follow their ids: certificateLabel is certificate_title, and
     * certificateSectionTitle is certificate_subtitle.
     */
    val certificateLabel: TextView = root.findViewById(R.id.certificate_title)
    val certificateSectionTitle: TextView = root.findViewById(R.id.certificate_subtitle)
    val certificateUpgradeIcon: View = root.findViewById(R.id.certificate_upgrade_icon)
    val certificateOptions: View = root.findViewById(R.id.certificate_options)
    val certificateMaterial: TextView = root.findViewById(R.id.certificate_material)
    val certificateCollapseContainer: View = root.findViewById(R.id.certificate_collapse_container)
    val addCertificateButton: View = root.findViewById(R.id.add_certificate_button)
    val addCertificateUpgradeIcon: View = root.findViewById(R.id.add_certificate_upgrade_icon)
    val attachedToPanel: ConstraintLayout = root.findViewById(R.id.attached_to_panel)
    /**
     * attachedKeyToggleButton is the attached_to_arrow view, the same id that SshKeyEditorBinding
     * calls attachedToArrow.
     */
    val attachedKeyToggleButton: View = root.findViewById(R.id.attached_to_arrow)
    val attachedList: RecyclerView = root.findViewById(R.id.attached_list)

    companion object {
        // This inflates with a null parent, so the root's layout_ attributes from the XML are not
        // applied, and nothing is attached here.
        @JvmStatic
        fun inflate(inflater: LayoutInflater) =
            BiometricKeyEditorBinding(inflater.inflate(R.layout.biometric_key_editor, null, false))
    }
}

/** The views of the SSH key editor's layout. */
class SshKeyEditorBinding private constructor(val root: View) {
    val actionBar = KeyToolbarBinding(root.findViewById(R.id.action_bar))
    /**
     * Another name for actionBar: both fields point at the same KeyToolbarBinding.
     */
    val toolbarLayout = actionBar
    val contentLayout: ViewGroup = root.findViewById(R.id.content_layout)
    val titleInputLayout: TextInputLayout = root.findViewById(R.id.title_input_layout)
    val editForTitleOfPublicKey: EditText = root.findViewById(R.id.edit_for_title_of_public_key)
    val vaultSelector: VaultSelectorView = root.findViewById(R.id.vault_selector)
    val sshKeyPanel: View = root.findViewById(R.id.ssh_key_panel)
    val sshKeyTypeLabel: TextView = root.findViewById(R.id.ssh_key_type_label)
    val addPrivateKeyButton: View = root.findViewById(R.id.add_private_key_button)
    val privateKeyItemLayout: ConstraintLayout = root.findViewById(R.id.private_key_item_layout)
    val privateKeyOptions: View = root.findViewById(R.id.private_key_options)
    val privateKeyMaterial: TextView = root.findViewById(R.id.private_key_material)
    val privateKeyHint: View = root.findViewById(R.id.private_key_hint)
    val passphraseLayout: View = root.findViewById(R.id.passphrase_layout)
    val passphraseInputLayout: TextInputLayout = root.findViewById(R.id.passphrase_input_layout)
    val editForPassphrase: EditText = root.findViewById(R.id.edit_for_passphrase)
    val validatePassphraseButton: ProgressButton = root.findViewById(R.id.validate_passphrase_button)
    val passphraseReadonlyLayout: View = root.findViewById(R.id.passphrase_readonly_layout)
    val passphraseReadonlyValue: TextView = root.findViewById(R.id.passphrase_readonly_value)
    val passphraseReadonlyOptions: View = root.findViewById(R.id.passphrase_readonly_options)
    val publicKeyLayout: ConstraintLayout = root.findViewById(R.id.public_key_layout)
    val publicKeyOptions: View = root.findViewById(R.id.public_key_options)
    val sshPublicKeyValue: TextView = root.findViewById(R.id.ssh_public_key_value)
    val sshPublicKeyFullValue: TextView = root.findViewById(R.id.ssh_public_key_full_value)
    val exportPublicKeyButton: View = root.findViewById(R.id.export_public_key_button)
    val sshCertificatePanel: ConstraintLayout = root.findViewById(R.id.ssh_certificate_panel)
    val certificateIcon: View = root.findViewById(R.id.certificate_icon)
    /**
     * Here certificate_title and certificate_subtitle keep names that match their ids.
     */
    val certificateTitle: TextView = root.findViewById(R.id.certificate_title)
    val certificateSubtitle: TextView = root.findViewById(R.id.certificate_subtitle)
    val certificateUpgradeIcon: View = root.findViewById(R.id.certificate_upgrade_icon)
    val certificateOptions: View = root.findViewById(R.id.certificate_options)
    val certificateMaterial: TextView = root.findViewById(R.id.certificate_material)
    val certificateHint: View = root.findViewById(R.id.certificate_hint)
    val addCertificateButton: View = root.findViewById(R.id.add_certificate_button)
    val addCertificateUpgradeIcon: View = root.findViewById(R.id.add_certificate_upgrade_icon)
    val attachedToPanel: ConstraintLayout = root.findViewById(R.id.attached_to_panel)
    val attachedToArrow: View = root.findViewById(R.id.attached_to_arrow)
    val attachedList: RecyclerView = root.findViewById(R.id.attached_list)

    companion object {
        // Unlike BiometricKeyEditorBinding, this takes a parent and an attach flag and leaves the
        // inflating to inflateLayout.
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            SshKeyEditorBinding(inflateLayout(inflater, R.layout.ssh_key_editor, parent, attachToParent))
    }
}
