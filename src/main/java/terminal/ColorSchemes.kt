/*
 * A second name for colorschemes.ColorScheme in this package; it adds no new type.
 */
package terminal

typealias ColorSchemes = colorschemes.ColorScheme
