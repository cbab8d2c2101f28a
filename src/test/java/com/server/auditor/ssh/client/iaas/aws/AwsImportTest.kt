/*
 * Robolectric tests of the AWS S3 import flow in AwsImportActivity, run against the S3 server held
 * by the s3 rule. Before each test, the server has one account with two buckets: photos, holding
 * one object, and backups, which is empty. Each test fills the access key, secret and optional
 * bucket fields and presses view buckets. It then waits for the list, a message, an error or the
 * activity finishing, and checks the HostBucketWrapper returned in the result intent. Other tests
 * cover re-creation with changed credentials in the activity's view model, field errors, and
 * forgetting kept credentials.
 */
package com.server.auditor.ssh.client.iaas.aws

import android.app.Activity
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.textfield.TextInputLayout
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.iaas.aws.fragments.AwsCredentialsViewModel
import com.server.auditor.ssh.client.models.HostBucketWrapper
import org.junit.Before
import org.junit.Rule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.StandInS3

@RunWith(RobolectricTestRunner::class)
class AwsImportTest {

    @get:Rule
    val s3 = StandInS3()

    @Before
    fun addAccount() {
        val account = s3.server.addAccount("AKIDSTANDIN", "standin-secret")
        s3.server.addBucket(account, "photos", "2024/beach.jpg" to "jpeg")
        s3.server.addBucket(account, "backups")
    }

    private fun waitFor(condition: () -> Boolean) = s3.waitFor(condition)

    /**
     * Kept in a field so that a test can recreate() the activity and reach the new instance with
     * get().
     */
    private lateinit var controller: ActivityController<AwsImportActivity>

    private fun open(accessKey: String, secretKey: String, bucket: String = ""): Activity {
        controller = Robolectric.buildActivity(AwsImportActivity::class.java).setup()
        val activity = controller.get()
        activity.findViewById<TextView>(R.id.edit_for_access_key).text = accessKey
        activity.findViewById<TextView>(R.id.edit_for_secret_key).text = secretKey
        // An empty bucket name leads to the bucket list rather than to a direct pick.
        activity.findViewById<TextView>(R.id.edit_for_specific_bucket).text = bucket
        return activity
    }

    private fun viewBuckets(activity: Activity) = activity.findViewById<View>(R.id.view_buckets_button).performClick()

    private fun error(activity: Activity, layout: Int) = activity.findViewById<TextInputLayout>(layout).error?.toString()

    /**
     * The pick comes back as a Serializable HostBucketWrapper under EXTRA_PICKED_CONNECTION.
     */
    private fun picked(activity: Activity) =
        shadowOf(activity).resultIntent.getSerializableExtra(AwsImportActivity.EXTRA_PICKED_CONNECTION) as HostBucketWrapper

    @Test
    fun listsTheBucketsOfTheKeyPairAndReturnsThePickedOne() {
        val activity = open("AKIDSTANDIN", "standin-secret")
        viewBuckets(activity)
        // Two children means both buckets have been laid out as rows.
        waitFor { activity.findViewById<RecyclerView>(R.id.buckets_list)?.childCount == 2 }
        val list = activity.findViewById<RecyclerView>(R.id.buckets_list)
        val rows = (0 until 2).map { list.getChildAt(it).findViewById<TextView>(R.id.item_title).text.toString() }
        // backups comes first although photos was added first, so the list is not in insertion
        // order.
        assertEquals(listOf("backups", "photos"), rows)

        // Row 1 is photos, by the order checked just above.
        list.getChildAt(1).performClick()
        val connection = picked(activity).s3Connection
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals(listOf("AKIDSTANDIN", "standin-secret", "photos"),
            listOf(connection.accessKey, connection.secretKey, connection.bucket.name))
    }

    @Test
    fun aRebuiltBucketListShowsARefusalAndStillReturnsThePick() {
        viewBuckets(open("AKIDSTANDIN", "standin-secret"))
        waitFor { controller.get().findViewById<RecyclerView>(R.id.buckets_list)?.childCount == 2 }
        // The view model belongs to the activity, so it outlives recreate(); the rebuilt bucket
        // list loads with whatever secret is put here.
        val form = ViewModelProvider(controller.get())[AwsCredentialsViewModel::class.java]

        form.secretKeyLiveData.value = "not-the-secret"
        controller.recreate()
        val message = { controller.get().findViewById<TextView>(R.id.message) }
        waitFor { message().visibility == View.VISIBLE }
        // The wrong secret gives the list's load-error text, shown in place of rows.
        assertEquals("The buckets could not be listed", message().text.toString())

        form.secretKeyLiveData.value = "standin-secret"
        controller.recreate()
        val list = { controller.get().findViewById<RecyclerView>(R.id.buckets_list) }
        waitFor { list().childCount == 2 }
        list().getChildAt(0).performClick()
        assertEquals("backups", picked(controller.get()).name)
    }

    @Test
    fun aNamedBucketThatListsItsObjectsIsPickedAtOnce() {
        val activity = open("AKIDSTANDIN", "standin-secret", "photos")
        viewBuckets(activity)
        // Naming photos, a bucket whose objects can be listed, returns it without showing the
        // list.
        waitFor { activity.isFinishing }
        assertEquals("photos", picked(activity).name)
    }

    @Test
    fun aWrongSecretShowsTheErrorAndAnEmptyFieldIsRefused() {
        val activity = open("AKIDSTANDIN", "not-the-secret")
        viewBuckets(activity)
        waitFor { error(activity, R.id.secret_key_layout) != null }
        assertEquals("The access key is invalid", error(activity, R.id.access_key_layout))
        // A wrong secret marks both key fields, not only the secret one.
        assertEquals("The secret token is invalid", error(activity, R.id.secret_key_layout))

        activity.findViewById<TextView>(R.id.edit_for_access_key).text = ""
        viewBuckets(activity)
        assertEquals("Required field", error(activity, R.id.access_key_layout))
        // An empty access key is refused on the form itself, and the bucket list is never created.
        assertNull(activity.findViewById<View>(R.id.buckets_list))
    }

    @Test
    fun forgetClearsTheKeptCredentials() {
        val first = open("AKIDSTANDIN", "standin-secret")
        // Turning on the save switch keeps the key pair for the next import.
        first.findViewById<View>(R.id.save_credentials_switch).performClick()
        viewBuckets(first)
        waitFor { first.findViewById<View>(R.id.buckets_list) != null }

        // The next import starts from the kept key pair and offers to forget it.
        val next = Robolectric.buildActivity(AwsImportActivity::class.java).setup().get()
        assertEquals("AKIDSTANDIN", next.findViewById<TextView>(R.id.edit_for_access_key).text.toString())
        // The forget action asks for confirmation; its positive button clears the kept key pair
        // and the form.
        next.findViewById<MaterialToolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.forget_aws_credentials, 0)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("", next.findViewById<TextView>(R.id.edit_for_access_key).text.toString())

        val after = Robolectric.buildActivity(AwsImportActivity::class.java).setup().get()
        assertEquals("", after.findViewById<TextView>(R.id.edit_for_secret_key).text.toString())
        // With nothing kept, the toolbar no longer offers the forget action.
        assertNull(after.findViewById<MaterialToolbar>(R.id.toolbar).menu.findItem(R.id.forget_aws_credentials))
    }
}
