/*
 * Sends customer survey votes through the locator's submitter to SignedInApi's server, which
 * records each accepted survey on the account.
 */
package app.survey

import com.server.auditor.ssh.client.synchronization.api.models.user.CustomerSurveyAction
import di.AppServiceLocator
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.SignedInApi

@RunWith(RobolectricTestRunner::class)
class CustomerSurveySubmitterTest {
    @get:Rule val api = SignedInApi()

    @Test
    fun aVoteIsRecordedAndAnOutOfRangeOneFails() {
        val submitter = AppServiceLocator.INSTANCE.customerSurveySubmitter
        assertEquals(CustomerSurveySubmitter.SubmitResult.Success, submitter.sendSurvey(CustomerSurveyAction.VOTED, 9, 0L, "in-app"))
        // The vote is stored in the JSON field vote_value and reads back as the primitive content
        // "9".
        assertEquals("9", api.account.surveys.single()["vote_value"]!!.jsonPrimitive.content)

        // A vote of 11 is refused and reported as Failed.
        assertEquals(CustomerSurveySubmitter.SubmitResult.Failed, submitter.sendSurvey(CustomerSurveyAction.VOTED, 11, 0L, "in-app"))
    }
}
