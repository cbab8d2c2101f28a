package com.server.auditor.ssh.client.contracts;

/**
 * View of the team vault setup's network error screen: the same retry-or-back screen as
 * {@link RetryView}.
 */
public interface SetupTeamVaultNetworkErrorView extends RetryView {
}
