/*
 * Fetches the bulk data, decrypts group and host contents through their sources, and parses each
 * plain text into a JSON object.
 */
package trial

import app.teams.BulkDataFetcher
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import sources.EncryptedGroupsSource
import sources.EncryptedHostsSource

/** Reads the groups and hosts that the account shares with its team from the team's vault. */
class SyncJob(
    private val bulkDataFetcher: BulkDataFetcher,
    private val groupsEncryptedSource: EncryptedGroupsSource,
    private val hostsEncryptedSource: EncryptedHostsSource,
    private val json: Json,
) {
    sealed class SyncJobResult {
        /** The entities the team key opened. */
        class Progress(private val groups: List<JsonObject>, private val hosts: List<JsonObject>) : SyncJobResult() {
            fun groups() = groups

            fun hosts() = hosts
        }

        object Failed : SyncJobResult()
    }

    suspend fun fetchProgress(): SyncJobResult {
        // Every non-Success result from the fetcher maps to Failed, without detail.
        val result = bulkDataFetcher.fetchBulkData() as? BulkDataFetcher.BulkFetchResult.Success
            ?: return SyncJobResult.Failed
        // Groups and hosts are decrypted and parsed separately, so a bad entry in one list leaves
        // the other untouched.
        return SyncJobResult.Progress(
            parse(groupsEncryptedSource.decrypt(result.bulkData.groups)),
            parse(hostsEncryptedSource.decrypt(result.bulkData.hosts)),
        )
    }

    /**
     * Text that isn't valid JSON, or isn't an object, is dropped silently: {"a":1} and [1] give
     * one object.
     */
    private fun parse(contents: List<String>) =
        contents.mapNotNull { runCatching { json.parseToJsonElement(it).jsonObject }.getOrNull() }
}
