/*
 * The class holds only the Type enum.
 */
package ostypes

/** The operating system a host runs, as the hosts table names it (os_name). */
class OsModel {
    enum class Type { local, linux, windows, macos, unknown;

        companion object {
            /**
             * Matching ignores case, so "Linux" gives linux; null or an unmatched name gives
             * unknown.
             */
            fun of(osName: String?): Type = values().firstOrNull { it.name.equals(osName, ignoreCase = true) } ?: unknown
        }
    }
}
