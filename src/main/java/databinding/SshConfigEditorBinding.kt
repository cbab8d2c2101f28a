/*
 * Gives debugpanel.ConfigEditorBinding a second, Kotlin-only name in the databinding package.
 */
package databinding

typealias SshConfigEditorBinding = debugpanel.ConfigEditorBinding
