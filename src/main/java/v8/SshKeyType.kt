package v8

/** The key kinds under the name the key editor's title helper imports. */
typealias SshKeyType = keytypes.SshKeyType
