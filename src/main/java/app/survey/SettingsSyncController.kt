package app.survey

import app.di.KeyValueRepository
import kotlinx.serialization.json.Json

/** The cached customer survey, kept in the key-value repository. */
class SettingsSyncController(
    private val insensitiveKeyValueRepository: KeyValueRepository,
    private val json: Json,
) {

    fun clearCachedSurvey() {
        insensitiveKeyValueRepository.edit().remove(CACHED_SURVEY_KEY).apply()
    }

    companion object {
        private const val CACHED_SURVEY_KEY = "customer_survey_cached_data"
    }
}
