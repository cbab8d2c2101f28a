/*
 * Returns early when either the bulk response's team or its account's team flag shows a team.
 */
package sharing

import android.content.Context
import com.server.auditor.ssh.client.app.TermiusStorage
import com.server.auditor.ssh.client.synchronization.api.models.user.BulkAccountResponse

/** Drops the team's shared data on this device when the signing-in account has no team. */
class ClearSharedEntitiesInteractor(private val termiusStorage: TermiusStorage) {

    fun execute(context: Context, bulkAccount: BulkAccountResponse) {
        if (bulkAccount.team != null || bulkAccount.account?.team == true) return
        // The team key, team name and owner fields are cleared together through chained setters;
        // the next line sets the has-team flag to false.
        termiusStorage.setTeamKeyData(null).setTeamName(null).setOwner(null).setOwnerFullName(null)
        termiusStorage.insensitiveKeyValueRepository.edit().putBoolean("key_account_has_team", false).apply()
    }
}
