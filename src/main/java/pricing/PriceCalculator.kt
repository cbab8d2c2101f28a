/*
 * Turns Play Billing pricing phases into numbers and display strings. Micros become a BigDecimal,
 * and ISO-8601 billing periods become days.
 */
package pricing

import com.android.billingclient.api.ProductDetails
import java.math.BigDecimal
import java.math.RoundingMode
import java.time.Period
import java.util.Currency

/** Prices and trial lengths of the store's pricing phases. */
object PriceCalculator {

    /** A phase's length in days (ISO-8601 period, a month counted as 30 days) over its cycles. */
    fun getTrialDays(phase: ProductDetails.PricingPhase): Int {
        val period = Period.parse(phase.billingPeriod)
        // For example, P1M with 3 cycles gives 30 × 3 = 90, and P1W parses as 7 days. A cycle
        // count below 1 counts as a single cycle.
        return (period.years * 365 + period.months * 30 + period.days) * maxOf(1, phase.billingCycleCount)
    }

    fun getPriceAmount(phase: ProductDetails.PricingPhase): BigDecimal =
        BigDecimal.valueOf(phase.priceAmountMicros, 6).stripTrailingZeros()

    /** The amount with the currency's decimals, without its symbol. */
    fun getPriceString(phase: ProductDetails.PricingPhase): String =
        formatPrice(Currency.getInstance(phase.priceCurrencyCode), getPriceAmount(phase))

    /** A whole amount without decimals, any other with the currency's decimals. */
    fun formatPrice(currency: Currency, amount: BigDecimal): String =
        if (amount.stripTrailingZeros().scale() <= 0) amount.setScale(0, RoundingMode.DOWN).toPlainString()
        else amount.setScale(currency.defaultFractionDigits, RoundingMode.HALF_UP).toPlainString()

    /** Rounded up to a whole amount. */
    fun roundPrice(amount: BigDecimal): BigDecimal = amount.setScale(0, RoundingMode.CEILING)
}
