/*
 * Joins symbol and amount with no space, so "$" and "9.99" give "$9.99".
 */
package com.server.auditor.ssh.client.navigation

/** A price as the offer pages show it: the currency's symbol before the amount. */
object PriceFormatter {
    fun format(currencySymbol: String, price: String): String = currencySymbol + price
}
