/*
 * None of the fields has a default, so every key must appear, though any value may be null.
 */
package gj

import kotlinx.serialization.Serializable

/** An object the account has access to, as stored after a bulk account sync. */
@Serializable
data class AccessObject(val title: String?, val period: AccessObjectPeriod?)

@Serializable
data class AccessObjectPeriod(val start: String?, val end: String?)
