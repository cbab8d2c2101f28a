package app.ui.telnet

/** The SSH section's name for the config editors' base. */
typealias BaseConfigEditorView = BaseConfigEditor
