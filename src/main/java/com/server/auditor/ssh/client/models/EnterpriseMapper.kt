/*
 * Copies the id and plan name from the sync's EnterpriseResponse into EnterprisePlanInfo.
 */
package com.server.auditor.ssh.client.models

import com.server.auditor.ssh.client.synchronization.api.models.user.EnterpriseResponse

/** Turns the sync's enterprise answer into the plan info the app stores. */
object EnterpriseMapper {

    fun toEnterprisePlanInfo(response: EnterpriseResponse): EnterprisePlanInfo =
        EnterprisePlanInfo(response.id, response.planName)
}
