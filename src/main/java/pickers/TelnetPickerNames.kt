package pickers

/** The pickers and the scheme entry under the names the telnet section uses. */
typealias CharsetSelectorFragment = CharsetPickerFragment
typealias ColorSchemeSelectorFragment = ColorSchemePickerFragment
typealias ColorSchemeInfo = app.tags.ColorSchemeEntry
