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
import debugpanel.KeyToolbarBinding

/** The views of the biometric key editor's layout. */
class BiometricKeyEditorBinding private constructor(val root: View) {
    val actionBar = KeyToolbarBinding(root.findViewById(R.id.action_bar))
    val mainContent: ViewGroup = root.findViewById(R.id.main_content)
    val keyTitle: TextInputLayout = root.findViewById(R.id.key_title)
    val keyTitleEdit: EditText = root.findViewById(R.id.key_title_edit)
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
    val certificateLabel: TextView = root.findViewById(R.id.certificate_title)
    val certificateSectionTitle: TextView = root.findViewById(R.id.certificate_subtitle)
    val certificateUpgradeIcon: View = root.findViewById(R.id.certificate_upgrade_icon)
    val certificateOptions: View = root.findViewById(R.id.certificate_options)
    val certificateMaterial: TextView = root.findViewById(R.id.certificate_material)
    val certificateCollapseContainer: View = root.findViewById(R.id.certificate_collapse_container)
    val addCertificateButton: View = root.findViewById(R.id.add_certificate_button)
    val addCertificateUpgradeIcon: View = root.findViewById(R.id.add_certificate_upgrade_icon)
    val attachedToPanel: ConstraintLayout = root.findViewById(R.id.attached_to_panel)
    val attachedKeyToggleButton: View = root.findViewById(R.id.attached_to_arrow)
    val attachedList: RecyclerView = root.findViewById(R.id.attached_list)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater) =
            BiometricKeyEditorBinding(inflater.inflate(R.layout.biometric_key_editor, null, false))
    }
}
