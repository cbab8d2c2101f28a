/*
 * Caches one avatar image per team user as a file named after the user id, inside a directory
 * under the app cache directory. Each public operation first resolves that directory, creating it
 * if needed, then builds the user's file and does its disk work on the IO dispatcher. Failures are
 * logged and returned as false or null rather than thrown. The blocking variants wrap the same
 * work in runBlocking.
 */
package app.sync

import android.content.Context
import android.net.Uri
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import logging.ExceptionLogger

class AvatarCache {
    suspend fun saveAvatar(
        context: Context,
        teamUserId: Long,
        avatarBytes: ByteArray,
    ): Boolean {
        val avatarFileName = avatarFileName(teamUserId)
        val directoryFile = getAvatarDirectory(context) ?: return false
        val avatarFile = resolveAvatarFile(directoryFile, avatarFileName) ?: return false

        // FileOutputStream truncates an existing file, so saving again replaces the avatar. Saving
        // an empty array returns true but leaves a zero-length file, which findAvatarUri then
        // reports as absent.
        return writeAvatarBytes(avatarFile, avatarBytes)
    }

    // Deletes the whole avatar directory with all cached avatars.
    suspend fun clearAvatars(context: Context): Boolean = withContext(Dispatchers.IO) {
        // If the directory was missing, getAvatarDirectory creates it first, so this still returns
        // true. False means some entry could not be removed or the directory could not be
        // resolved.
        getAvatarDirectory(context)?.deleteRecursively() ?: false
    }

    fun clearAvatarsBlocking(context: Context): Boolean {
        // Does the same work as clearAvatars, but blocks the calling thread until the deletion
        // finishes.
        return runBlocking {
            withContext(Dispatchers.IO) {
                getAvatarDirectory(context)?.deleteRecursively() ?: false
            }
        }
    }

    suspend fun deleteAvatar(context: Context, teamUserId: Long): Boolean {
        val avatarFileName = avatarFileName(teamUserId)
        val directoryFile = getAvatarDirectory(context) ?: return false
        val avatarFile = resolveAvatarFile(directoryFile, avatarFileName)

        return try {
            withContext(Dispatchers.IO) {
                // File.delete returns false when no avatar exists for this id, so a missing file
                // is reported as a failure.
                avatarFile?.delete() == true
            }
        } catch (error: SecurityException) {
            ExceptionLogger.log(String.format("Cannot delete the user avatar file because of: %s", error))
            false
        } catch (error: IOException) {
            ExceptionLogger.log(String.format("Cannot delete the user avatar file because of: %s", error))
            false
        }
    }

    suspend fun findAvatarUri(context: Context, teamUserId: Long): Uri? {
        val avatarFileName = avatarFileName(teamUserId)
        val avatarDirectory = getAvatarDirectory(context) ?: return null
        val avatarFile = resolveAvatarFile(avatarDirectory, avatarFileName)

        // A file that exists but is empty, or whose checks hit a SecurityException, yields null.
        // Only non-empty avatars produce a file Uri.
        return avatarFile
            ?.takeIf { fileExists(it) }
            ?.takeIf { isFileNonEmpty(it) }
            ?.let { Uri.fromFile(it) }
    }

    fun findAvatarUriBlocking(context: Context, teamUserId: Long): Uri? {
        return runBlocking { findAvatarUri(context, teamUserId) }
    }

    private suspend fun getAvatarDirectory(context: Context): File? =
        withContext(Dispatchers.IO) {
            try {
                File(context.cacheDir, AVATARS_DIR).apply {
                    // The directory is created only when it is missing.
                    if (!fileExists(this)) {
                        mkdirs()
                    }
                }
            } catch (error: NullPointerException) {
                ExceptionLogger.log(String.format("Cannot create the avatar directory because of: %s", error))
                null
            } catch (error: SecurityException) {
                ExceptionLogger.log(String.format("Cannot create the avatar directory because of: %s", error))
                null
            }
        }

    private fun resolveAvatarFile(
        directoryFile: File,
        avatarFileName: String,
    ): File? = try {
        File(directoryFile, avatarFileName)
    } catch (error: NullPointerException) {
        ExceptionLogger.log(String.format("Cannot create the avatar file because of: %s", error))
        null
    }

    private fun avatarFileName(teamUserId: Long): String {
        // For example, id 42 gives "42.jpg" and id -7 gives "-7.jpg". The name depends only on the
        // id, so each user has at most one cached file.
        return "$teamUserId$AVATAR_FILE_EXTENSION"
    }

    private fun fileExists(file: File): Boolean = try {
        file.exists()
    } catch (error: SecurityException) {
        ExceptionLogger.log(String.format("Cannot check if the user avatar file exists because of: %s", error))
        false
    }

    private fun isFileNonEmpty(file: File): Boolean = try {
        file.length() > 0
    } catch (error: SecurityException) {
        ExceptionLogger.log(String.format("Cannot check if the user avatar file is empty because of: %s", error))
        false
    }

    private suspend fun writeAvatarBytes(
        avatarFile: File,
        avatarBytes: ByteArray,
    ): Boolean = withContext(Dispatchers.IO) {
        try {
            // use closes the stream even if write throws. A FileNotFoundException while opening is
            // an IOException, so it is caught below.
            FileOutputStream(avatarFile).use { fileOut ->
                fileOut.write(avatarBytes)
                fileOut.flush()
            }
            true
        } catch (error: IOException) {
            ExceptionLogger.log(String.format("Cannot cache user avatar bytes to the file because of: %s", error))
            false
        }
    }

    companion object {
        private const val AVATARS_DIR = "acme_team_avatars"
        private const val AVATAR_FILE_EXTENSION = ".jpg"
    }
}
