/*
 * Reads the mode afresh on every call from insensitive storage under MODE_KEY, giving "Default"
 * when nothing is stored.
 */
package environment

import com.server.auditor.ssh.client.app.TermiusStorage

/** The app's mode ("Invisible" hides the vaults), a setting of the insensitive key-value repository. */
object AppEnvironment {
    const val MODE_KEY = "app_environment_mode"

    @JvmStatic
    fun getMode(): String = TermiusStorage.getInstance().insensitiveKeyValueRepository.getString(MODE_KEY, null) ?: "Default"
}
