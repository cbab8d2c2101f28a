/*
 * Shows the outcome of a trial extension request on the shared trial-end page, choosing the page
 * from its arguments alone when the view is created.
 */
package com.server.auditor.ssh.client.fragments.premium.trial

import android.os.Bundle
import android.view.View
import com.server.auditor.ssh.client.R
import java.text.DateFormat
import java.util.Calendar

/**
 * The outcome of a trial extension request: extended until the date in the arguments, or, with
 * no date, declined (with the trial days that remain, when the arguments give them).
 */
class TrialExtensionResultScreen : TrialEndPageScreen() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val arguments = requireArguments()
        // The date is optional; a missing key reads as null and selects the declined page.
        val extendedUntil = arguments.getSerializable("extendedUntilDate") as Calendar?
        if (extendedUntil != null) {
            val date = DateFormat.getDateInstance(DateFormat.LONG).format(extendedUntil.time)
            showPage(R.string.trial_extended_title, getString(R.string.trial_extended_message, date),
                R.string.end_of_trial_got_it to ::finishFlow)
        } else {
            // -1 stands for "not given". For example, 3 shows the plural for three days remaining,
            // 0 is shown as a count too, and -1 falls back to the general declined message.
            val remainingDays = arguments.getInt("remainingTrialDays", -1)
            val message = if (remainingDays < 0) getString(R.string.trial_extension_declined_message)
            else resources.getQuantityString(R.plurals.trial_days_remaining, remainingDays, remainingDays)
            showPage(R.string.trial_extension_declined_title, message, R.string.end_of_trial_close to ::finishFlow)
        }
    }
}
