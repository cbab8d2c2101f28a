/*
 * Wraps one scheme name: its three getters all return it, and getDefault builds a scheme from the
 * first entry of names.
 */
package colorschemes

/** A terminal colour scheme, by name. */
class ColorScheme(private val name: String) {
    fun getSchemeName() = name
    fun getName() = name
    fun schemeName() = name

    companion object {
        /** The schemes the pickers offer; the first is the default. */
        val names = listOf("Default", "Monokai", "Solarized Dark", "Solarized Light")

        @JvmStatic
        fun getDefault() = ColorScheme(names.first())
    }
}
