/*
 * Small helpers for edited text and identities that accept null.
 */
package utils

import android.text.Editable

/**
 * valueOrDefault("  ", "x") gives "x", and a value that is not blank is returned untrimmed.
 * isBlank is true for null or for an identity that lacks all three credentials.
 */
object EditorUtils {
    /** The value, or the default when it is null or blank. */
    @JvmStatic
    fun valueOrDefault(value: String?, defaultValue: String): String = if (value.isNullOrBlank()) defaultValue else value

    /**
     * A null Editable gives empty text.
     */
    @JvmStatic
    fun toText(editable: Editable?): String = editable?.toString().orEmpty()

    /** An identity with no username, password or key. */
    @JvmStatic
    fun isBlank(identity: com.server.auditor.ssh.client.models.Identity?): Boolean =
        identity == null || (identity.username.isNullOrEmpty() && identity.password.isNullOrEmpty() && identity.sshKeyId == null)
}
