/*
 * A static entry for Java callers that returns ColorScheme.getDefault() unchanged.
 */
package themes

import colorschemes.ColorScheme

/** The terminal colour schemes under the name the telnet section uses. */
object ColorSchemeSettings {
    @JvmStatic
    fun defaultScheme(): ColorScheme = ColorScheme.getDefault()
}
