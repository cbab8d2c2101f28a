/*
 * Finds a user's avatar Uri in the cache, or else downloads the bytes, saves them there and reads
 * the cached Uri back; any failure gives null.
 */
package history

import android.content.Context
import android.net.Uri
import app.sync.AvatarCache
import avatar.UserAvatarDownloader

/** A team member's avatar: the cached file, else downloaded into the cache. */
class GetOrDownloadUserAvatarUseCase(
    private val userAvatarCache: AvatarCache,
    private val userAvatarDownloader: UserAvatarDownloader,
) {
    suspend fun getOrDownloadAvatar(context: Context, userId: Long): Uri? {
        userAvatarCache.findAvatarUri(context, userId)?.let { return it }
        // A failed download ends here with null, and nothing is written to the cache.
        val bytes = userAvatarDownloader.download(userId) ?: return null
        return if (userAvatarCache.saveAvatar(context, userId, bytes)) userAvatarCache.findAvatarUri(context, userId) else null
    }
}
