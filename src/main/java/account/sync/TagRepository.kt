package account.sync

import app.di.KeyValueRepository

/** Answers from the features and session state the last sync stored. */
class TagRepository(private val insensitiveKeyValueRepository: KeyValueRepository) {

    /** The bell (in-app notifications) is an authorized feature of the account. */
    fun isNotificationsAvailable(): Boolean = insensitiveKeyValueRepository.getBoolean("show_bell", false)

    /** The last sync received the signed-in account's profile. */
    fun isSessionActive(): Boolean = insensitiveKeyValueRepository.getBoolean("key_is_user_profile_received", false)
}
