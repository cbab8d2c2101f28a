/*
 * A single instance for the whole process, with no members, handed out by getInstance.
 */
package api

/** The client the avatar repository downloads with. */
class ApiClient private constructor() {
    companion object {
        private val instance = ApiClient()

        @JvmStatic
        fun getInstance() = instance
    }
}
