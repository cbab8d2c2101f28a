/*
 * The typealiases let the service-unavailable page reuse the network-error contract, with
 * RetryViewState2 as its view state.
 */
package com.server.auditor.ssh.client.contracts

/** The service-unavailable page offers what the network-error page does, under its own name. */
typealias IntroductoryOfferServiceUnavailableView = IntroductoryOfferNetworkErrorView

typealias IntroductoryOfferServiceUnavailableViewState = RetryViewState2
