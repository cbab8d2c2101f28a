/*
 * Stores the news e-mail choice as a boolean under one fixed key in the insensitive key-value
 * store.
 */
package notifications

import app.di.KeyValueRepository

/** Whether the account gets the app's news by e-mail, as chosen at sign-up. */
class NotificationSettings(private val insensitiveKeyValueRepository: KeyValueRepository) {

    fun saveNotificationPreference(enabled: Boolean) {
        insensitiveKeyValueRepository.edit().putBoolean("notification_news_enabled", enabled).apply()
    }
}
