package vaultselector

/** The vault item under the name the key editor's vault helper imports. */
typealias ProxyItem = vaultflow.ProxyItem
