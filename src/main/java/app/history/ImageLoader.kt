package app.history

/** Picks the background colour of a user's initials avatar. */
class ImageLoader {

    /** The same user id and username always get the same colour of the palette. */
    fun getAvatarColor(userId: Long, username: String): Int {
        val index = Math.floorMod(31 * userId.hashCode() + username.hashCode(), AVATAR_COLORS.size)
        return AVATAR_COLORS[index]
    }

    companion object {
        private val AVATAR_COLORS = intArrayOf(
            0xFF2FB36A.toInt(), 0xFF3D7FE0.toInt(), 0xFFE0863D.toInt(), 0xFF9B59B6.toInt(), 0xFFD9484A.toInt(),
        )
    }
}
