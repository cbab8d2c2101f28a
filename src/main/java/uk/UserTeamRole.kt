/*
 * Keeps the last role set; it is volatile, so other threads see each new write.
 */
package uk

/** The signed-in user's role in the team (Owner, Editor or Member), as the last sync set it. */
object UserTeamRole {

    @Volatile
    private var role: String? = null

    @JvmStatic
    fun setRole(role: String) {
        this.role = role
    }
}
