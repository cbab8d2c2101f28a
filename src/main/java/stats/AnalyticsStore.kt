package stats

import app.di.KeyValueRepository
import kotlinx.coroutines.CoroutineScope

/** Analytics state kept in the key-value repository. */
class AnalyticsStore(
    private val insensitiveKeyValueRepository: KeyValueRepository,
    private val scope: CoroutineScope,
)
