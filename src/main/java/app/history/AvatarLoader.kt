package app.history

import java.util.Locale

/** Builds the initials a user's avatar shows when there is no avatar image. */
class AvatarLoader {

    /**
     * The first letters of the first two words of the account name; with a blank name, the first
     * letter of the username.
     */
    fun getInitials(username: String, accountName: String?): String {
        val words = accountName.orEmpty().trim().split(Regex("\\s+")).filter { it.isNotEmpty() }
        val initials = if (words.isNotEmpty()) words.take(2).joinToString("") { it.take(1) } else username.take(1)
        return initials.uppercase(Locale.getDefault())
    }
}
