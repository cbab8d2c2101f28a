package app.sync

import app.di.KeyValueRepository
import com.server.auditor.ssh.client.models.EnterprisePlanInfo
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json

/** The account's enterprise plan, as the last sync stored it in the key-value repository. */
class EnterprisePlanInfoRepository(
    private val insensitiveKeyValueRepository: KeyValueRepository,
    private val lenientJson: Json,
) {

    fun save(planInfo: EnterprisePlanInfo) {
        insensitiveKeyValueRepository.edit()
            .putString(KEY, lenientJson.encodeToString(EnterprisePlanInfo.serializer(), planInfo))
            .apply()
    }

    fun clear() {
        insensitiveKeyValueRepository.edit().remove(KEY).apply()
    }

    fun getEnterprisePlanInfo(): EnterprisePlanInfo? {
        val stored = insensitiveKeyValueRepository.getString(KEY, null) ?: return null
        return try {
            lenientJson.decodeFromString(EnterprisePlanInfo.serializer(), stored)
        } catch (e: SerializationException) {
            null
        }
    }

    companion object {
        private const val KEY = "enterprise_plan_info"
    }
}
