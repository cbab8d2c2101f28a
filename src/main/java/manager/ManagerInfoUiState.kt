/*
 * Holds the values the screen shows. name joins first and last name and trims the result, so a
 * blank last name leaves no trailing space.
 */
package manager

import android.net.Uri
import androidx.compose.runtime.Composable
import com.server.auditor.ssh.client.ui.enterprise.domain.GetEnterpriseManagerLastSeenUseCase.EnterpriseManagerLastSeen

/** The team manager as the waiting-for-access screen shows them. */
data class ManagerInfoUiState(
    val avatarColor: Int,
    val initials: String,
    val firstName: String,
    val lastName: String,
    val lastSeenStatus: EnterpriseManagerLastSeen,
    val avatarUri: Uri? = null,
) {
    val name: String
        get() = "$firstName $lastName".trim()

    /** The last-seen status in words; empty when it is unknown. */
    @Composable
    fun lastSeenText(): String = lastSeenStatus.asString(androidx.compose.runtime.currentComposer, 0).orEmpty()
}
