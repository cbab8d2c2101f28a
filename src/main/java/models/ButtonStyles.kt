/*
 * Default builds one composable lambda that shows the ok string in a Text, once when the object is
 * loaded; get returns that same lambda, cast, on every call.
 */
package models

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.server.auditor.ssh.client.R

/** The contents of the app's buttons. */
sealed class ButtonStyles {
    /** A button's plain label. */
    object Default : ButtonStyles() {
        private val content: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.ok)) }

        @JvmStatic
        fun get(): dr.q_2 = content as dr.q_2
    }
}
