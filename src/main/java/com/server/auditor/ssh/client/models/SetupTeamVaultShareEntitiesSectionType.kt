/*
 * One case per entity kind that the team vault setup can move. Each case carries the ids of the
 * moved items through the shared `items` property, so callers can read the ids without matching on
 * the kind.
 */
package com.server.auditor.ssh.client.models

import java.io.Serializable

/** A section of the entities the team vault setup shares: their kind and the ids of those moved. */
sealed class SetupTeamVaultShareEntitiesSectionType : Serializable {
    /**
     * Declared here so that code holding any section can read its ids. Each case's data-class
     * equality compares both the kind and the ids.
     */
    abstract val items: List<Long>

    data class Groups(override val items: List<Long>) : SetupTeamVaultShareEntitiesSectionType()
    data class Hosts(override val items: List<Long>) : SetupTeamVaultShareEntitiesSectionType()
    data class Snippets(override val items: List<Long>) : SetupTeamVaultShareEntitiesSectionType()
    data class SnippetPackages(override val items: List<Long>) : SetupTeamVaultShareEntitiesSectionType()
    data class PortForwardings(override val items: List<Long>) : SetupTeamVaultShareEntitiesSectionType()
    data class Identities(override val items: List<Long>) : SetupTeamVaultShareEntitiesSectionType()
    data class SshKeys(override val items: List<Long>) : SetupTeamVaultShareEntitiesSectionType()
    data class KnownHosts(override val items: List<Long>) : SetupTeamVaultShareEntitiesSectionType()
}
