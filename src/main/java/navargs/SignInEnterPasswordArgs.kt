/*
 * Round-trips four values through a bundle under their property names. Missing entries read as 0
 * for actionCode and false for the flags; the authentication model has no fallback and must be
 * present, since it is cast to a non-null type.
 */
package navargs

import android.os.Bundle
import androidx.navigation.NavArgs
import com.server.auditor.ssh.client.models.account.AuthenticationModel

/** The arguments of the login flow's sign-in password step (res/navigation/login_flow.xml). */
data class SignInEnterPasswordArgs(
    val actionCode: Int,
    val authenticationModel: AuthenticationModel,
    val isLinking: Boolean,
    val isNewUser: Boolean,
) : NavArgs {

    fun toBundle() = Bundle().apply {
        putInt("actionCode", actionCode)
        putSerializable("authenticationModel", authenticationModel)
        putBoolean("isLinking", isLinking)
        putBoolean("isNewUser", isNewUser)
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = SignInEnterPasswordArgs(
            bundle.getInt("actionCode"),
            @Suppress("DEPRECATION") (bundle.getSerializable("authenticationModel") as AuthenticationModel),
            bundle.getBoolean("isLinking"),
            bundle.getBoolean("isNewUser"),
        )
    }
}
