/*
 * create ignores the requested class and always builds the success view model from the two values
 * given at construction. Because the cast is unchecked, a different T fails only where the result
 * is used.
 */
package factories

import androidx.lifecycle.ViewModel
import androidx.lifecycle.b1_2
import com.server.auditor.ssh.client.models.SetupTeamVaultShareEntitiesSectionType
import com.server.auditor.ssh.client.viewmodels.SetupTeamVaultSuccessViewModel

/** Makes the success screen's view model from the screen's arguments. */
class SetupTeamVaultSuccessViewModelFactory(
    private val invitedMembersCount: Int,
    private val sharedEntities: List<SetupTeamVaultShareEntitiesSectionType>,
) : b1_2.c_2 {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        SetupTeamVaultSuccessViewModel(invitedMembersCount, sharedEntities) as T
}
