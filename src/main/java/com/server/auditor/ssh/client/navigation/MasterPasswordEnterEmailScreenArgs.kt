/*
 * Reads the e-mail step's only argument from a bundle; a missing "email" key gives null rather
 * than failing.
 */
package com.server.auditor.ssh.client.navigation

import android.os.Bundle
import androidx.navigation.NavArgs

/** The arguments of the master-password flow's e-mail step (res/navigation/login_flow.xml). */
data class MasterPasswordEnterEmailScreenArgs(val email: String?) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = MasterPasswordEnterEmailScreenArgs(bundle.getString("email"))
    }
}
