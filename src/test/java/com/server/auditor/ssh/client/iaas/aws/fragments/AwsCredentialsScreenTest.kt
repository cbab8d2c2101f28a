/*
 * Drives the AWS credentials screen under Robolectric against the StandInS3 rule's server. Before
 * each test, addAccount registers one account with an access key, a secret, a session token and a
 * "logs" bucket. open() launches NavigationPopUpWhenLargeActivity at the AwsCredentialsFlow
 * destination, and connect() fills the key fields and presses connect. Because the screen answers
 * after the click has returned, each check first polls with waitFor until an error or the bucket
 * list appears. Choosing a bucket row must end the activity with RESULT_OK and the picked
 * HostBucketWrapper.
 */
package com.server.auditor.ssh.client.iaas.aws.fragments

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputLayout
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.iaas.aws.AwsImportActivity
import com.server.auditor.ssh.client.models.HostBucketWrapper
import com.server.auditor.ssh.client.navigation.NavigationPopUpWhenLargeActivity
import org.junit.Before
import org.junit.Rule
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.StandInS3

/**
 * The qualifiers fix the screen at 411 by 891 dp, so the activity picks the same layout on every
 * run.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class AwsCredentialsScreenTest {

    @get:Rule
    val s3 = StandInS3()

    @Before
    fun addAccount() {
        // The session token given here is the one the successful connect sends. "stale-token"
        // differs from it, and that drives both refusal cases. "logs" is the name the list row and
        // the picked connection are compared with.
        s3.server.addBucket(s3.server.addAccount("ASIASTANDIN", "temporary-secret", "session-token"), "logs")
    }

    /**
     * Both tests call this after each connect, because the error text and the list rows appear
     * only after the click has returned.
     */
    private fun waitFor(condition: () -> Boolean) = s3.waitFor(condition)

    /**
     * Only the session token varies between calls, since the access key and secret are always the
     * registered ones. The click comes last, so every field is set before the screen reads them.
     */
    private fun connect(activity: Activity, sessionToken: String) {
        activity.findViewById<TextView>(R.id.edit_for_access_key).text = "ASIASTANDIN"
        activity.findViewById<TextView>(R.id.edit_for_secret_key).text = "temporary-secret"
        activity.findViewById<TextView>(R.id.edit_for_session_token).text = sessionToken
        activity.findViewById<View>(R.id.connect_button).performClick()
    }

    /**
     * setup() takes the activity through create, start and resume, so its views exist when
     * findViewById is called on the returned activity.
     */
    private fun open() = Robolectric.buildActivity(
        NavigationPopUpWhenLargeActivity::class.java,
        Intent().putExtra(NavigationPopUpWhenLargeActivity.EXTRA_DESTINATION, NavigationPopUpWhenLargeActivity.NavigationDestination.AwsCredentialsFlow)
    ).setup().get()

    @Test
    fun temporaryKeysListTheirBucketsAndAWrongTokenIsRefused() {
        val activity = open()
        // A lambda re-reads the error on each call so waitFor sees it change. It gives null while
        // the field shows no error.
        val accessKeyError = { activity.findViewById<TextInputLayout>(R.id.access_key_layout).error?.toString() }
        connect(activity, "stale-token")
        waitFor { accessKeyError() != null }
        assertEquals("The access key is invalid", accessKeyError())

        // The second connect runs on the same activity, so a refused attempt must not block a
        // retry with the right token.
        connect(activity, "session-token")
        val list = activity.findViewById<RecyclerView>(R.id.buckets_list)
        // Exactly one row is expected, for the single "logs" bucket registered in addAccount.
        waitFor { list.childCount == 1 }
        assertEquals("logs", list.getChildAt(0).findViewById<TextView>(R.id.item_title).text.toString())
        list.getChildAt(0).performClick()
        // Idling the main looper runs the work the row click posted, so the result is set before
        // it is read.
        shadowOf(Looper.getMainLooper()).idle()
        // The cast fails the test if the extra is missing or is not a HostBucketWrapper.
        val picked = shadowOf(activity).resultIntent.getSerializableExtra(AwsImportActivity.EXTRA_PICKED_CONNECTION) as HostBucketWrapper
        assertEquals(listOf(Activity.RESULT_OK, "logs"), listOf(shadowOf(activity).resultCode, picked.name))
    }

    @Test
    fun aRefusedSpecificBucketKeepsItsNameAndShowsTheError() {
        val activity = open()
        // The switch turns on specific-bucket mode before the name is typed, so the refusal is
        // reported on the bucket field rather than on the access key.
        activity.findViewById<View>(R.id.specific_bucket_switch).performClick()
        activity.findViewById<TextView>(R.id.edit_for_specific_bucket).text = "logs"
        connect(activity, "stale-token")
        val bucketError = { activity.findViewById<TextInputLayout>(R.id.specific_bucket_layout).error?.toString() }
        waitFor { bucketError() != null }
        assertEquals("The specific bucket name is invalid", bucketError())
        // The typed bucket name must survive the refused connect.
        assertEquals("logs", activity.findViewById<TextView>(R.id.edit_for_specific_bucket).text.toString())
    }
}
