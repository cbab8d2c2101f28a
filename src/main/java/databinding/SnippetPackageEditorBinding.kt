/*
 * Holds the views of the snippet package editor and of the toolbar it includes. The companion's
 * inflate hands the root built by inflateRoot to the private constructor, whose property
 * initializers look each view up once. The toolbar's own title and buttons are searched only
 * inside the view with id toolbar.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.google.android.material.textfield.TextInputLayout
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.widget.vaultselector.VaultSelectorView
import debugpanel.inflateRoot

/** Binds the views of the editor_toolbar layout. */
class EditorToolbarBinding(val root: View) {
    val title: TextView = root.findViewById(R.id.title)
    val backButton: Button = root.findViewById(R.id.back_button)
    val saveButton: Button = root.findViewById(R.id.save_button)
}

/** Binds the views of the snippet_package_editor layout. */
class SnippetPackageEditorBinding private constructor(val root: View) {
    val toolbar = EditorToolbarBinding(root.findViewById(R.id.toolbar))
    val nameInputLayout: TextInputLayout = root.findViewById(R.id.name_input_layout)
    val nameEditText: EditText = root.findViewById(R.id.name_edit_text)
    val vaultSelector: VaultSelectorView = root.findViewById(R.id.vault_selector)

    companion object {
        // @JvmStatic lets Java call inflate on the class itself instead of through Companion.
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            SnippetPackageEditorBinding(inflateRoot(inflater, R.layout.snippet_package_editor, parent, attachToParent))
    }
}
