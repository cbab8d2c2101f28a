/*
 * Only reads arguments: fromBundle casts the serialized "authenticationModel" entry to a non-null
 * type, so the bundle must hold it.
 */
package navargs

import android.os.Bundle
import androidx.navigation.NavArgs
import com.server.auditor.ssh.client.models.account.AuthenticationModel

/** The arguments of the master-password step (res/navigation/login_flow.xml). */
data class AuthViewModel(val authenticationModel: AuthenticationModel) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) =
            AuthViewModel(@Suppress("DEPRECATION") (bundle.getSerializable("authenticationModel") as AuthenticationModel))
    }
}
