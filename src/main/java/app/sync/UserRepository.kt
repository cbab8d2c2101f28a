package app.sync

import app.di.KeyValueRepository

/** The signed-in user's profile as the last account sync stored it. */
class UserRepository(private val insensitiveKeyValueRepository: KeyValueRepository) {

    /** The account's full name, empty when none is stored. */
    fun getAccountName(): String = insensitiveKeyValueRepository.getString("KEY_ACCOUNT_FULL_NAME", null).orEmpty()
}
