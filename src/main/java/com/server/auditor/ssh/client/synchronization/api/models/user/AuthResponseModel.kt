package com.server.auditor.ssh.client.synchronization.api.models.user

import fg.ApiKey

/** What a login gives the app: the account's API key and its bulk data. */
class AuthResponseModel(val apiKey: ApiKey?, val bulkAccountResponse: BulkAccountResponse)

/** The plan a signed-in account is on. */
data class UserPlanModel(val planType: String, val userId: Long)
