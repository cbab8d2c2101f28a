/*
 * A three-way state for the drawer header. Only the free case carries data: the FreeAccountType
 * that tells free, starter and pro-trial apart.
 */
package com.server.auditor.ssh.client.models

/** Which drawer header shows: no account, a free account of some kind, or a paid one. */
sealed interface UserMenuState

object NoAccountState : UserMenuState

object PaidAccountState : UserMenuState

data class FreeAccountState(val accountType: FreeAccountType) : UserMenuState

enum class FreeAccountType { Free, Starter, ProTrial }
