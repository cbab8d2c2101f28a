package com.server.auditor.ssh.client.contracts;

/**
 * The network error screen's view state: the retry screen's commands, recorded and replayed alike.
 */
public class SetupTeamVaultNetworkErrorViewState extends RetryViewState implements SetupTeamVaultNetworkErrorView {
}
