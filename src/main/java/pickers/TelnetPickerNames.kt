/*
 * Only aliases: each old name refers to the same class, so both names share one implementation;
 * identity and key pickers are one fragment.
 */
package pickers

/** The pickers and the scheme entry under the names the telnet section and the SSH section's key pickers use. */
typealias CharsetSelectorFragment = CharsetPickerFragment
typealias ColorSchemeSelectorFragment = ColorSchemePickerFragment
typealias ColorSchemeInfo = app.tags.ColorSchemeEntry
typealias IdentityPickerFragment = encryptionkeys.EncryptionKeyFragment
typealias KeyPickerFragment = encryptionkeys.EncryptionKeyFragment
