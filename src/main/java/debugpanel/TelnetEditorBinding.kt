package debugpanel

/** The telnet section's views are in the connection settings layout beside the SSH section's. */
typealias TelnetEditorBinding = ConfigEditorBinding
