/*
 * Only a day count exists so far; for example, Days(7) stands for a seven-day length.
 */
package com.server.auditor.ssh.client.models

/** A subscription or trial length as a promotion shows it. */
sealed class SubscriptionPeriodInfo {
    data class Days(val count: Int) : SubscriptionPeriodInfo()
}
