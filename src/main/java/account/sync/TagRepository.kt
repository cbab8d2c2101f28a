package account.sync

import app.di.KeyValueRepository

/** Answers from the features and session state the last sync stored. */
class TagRepository(private val insensitiveKeyValueRepository: KeyValueRepository) {

    /** The bell (in-app notifications) is an authorized feature of the account. */
    fun isNotificationsAvailable(): Boolean = insensitiveKeyValueRepository.getBoolean("show_bell", false)
}
