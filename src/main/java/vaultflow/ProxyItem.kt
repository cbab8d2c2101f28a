package vaultflow

import java.io.Serializable

/** A vault an item can be in (vaultId null: the personal vault). */
class ProxyItem(val vaultId: Long?, val title: String) : Serializable
