package com.server.auditor.ssh.client.synchronization.api.models.user.errormodels

import kotlinx.serialization.Serializable

/** The sign-in service asks for the account's second-factor code. */
@Serializable
data class AuthyTokenErrorModel(val message: String)
