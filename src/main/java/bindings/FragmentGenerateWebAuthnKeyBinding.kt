/*
 * Gives typed access to the views of the inflated fragment_generate_web_authn_key layout. The
 * companion's inflate passes the inflated root to the private constructor, whose property
 * initializers look up each view by id once, in declaration order, so later reads cost nothing.
 * The nested Toolbar runs its lookups on the toolbar view it is given, so its title and back
 * button are found only inside that subtree. The outer title property holds that wrapper rather
 * than a text view.
 */
package bindings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import com.google.android.material.textfield.TextInputLayout
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.widget.ProgressButton
import debugpanel.inflateRoot

/** Binds the views of the fragment_generate_web_authn_key layout. */
class FragmentGenerateWebAuthnKeyBinding private constructor(val root: View) {

    /** The screen's toolbar: its title and back button. */
    class Toolbar(view: View) {
        val title: TextView = view.findViewById(R.id.title)
        val backButton: Button = view.findViewById(R.id.back_button)
    }

    val title = Toolbar(root.findViewById(R.id.generate_key_toolbar))
    val networkErrorLayout: View = root.findViewById(R.id.network_error_layout)
    val keyNameLayout: TextInputLayout = root.findViewById(R.id.key_name_layout)
    val inputName: EditText = root.findViewById(R.id.input_name)
    val inputPassphraseLayout: TextInputLayout = root.findViewById(R.id.input_passphrase_layout)
    val inputPassphrase: EditText = root.findViewById(R.id.input_passphrase)
    val partShowPassphrase: ImageButton = root.findViewById(R.id.part_show_passphrase)
    val showPasswordContainer: View = root.findViewById(R.id.show_password_container)
    val showPasswordTitle: TextView = root.findViewById(R.id.show_password_title)
    val showPasswordSwitch: SwitchCompat = root.findViewById(R.id.show_password_switch)
    val partCancel: ProgressButton = root.findViewById(R.id.part_cancel)

    companion object {
        // @JvmStatic puts inflate on the class itself for Java callers, so they need not go
        // through Companion.
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            FragmentGenerateWebAuthnKeyBinding(inflateRoot(inflater, R.layout.fragment_generate_web_authn_key, parent, attachToParent))
    }
}
