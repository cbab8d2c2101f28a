/*
 * Robolectric tests that drive the local-storage picker twice: once through the full-screen
 * navigation flow and once as a fragment panel in a bare activity. Both check that a directory
 * tree chosen in the system picker is handed back, then offered again as a recent directory. Both
 * tests share pickTree, which answers the started ACTION_OPEN_DOCUMENT_TREE request with the same
 * tree Uri and asserts that a persisted permission for it now exists. The second half of each test
 * reads state left by the first half.
 */
package com.server.auditor.ssh.client.iaas.aws.fragments

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.models.Host
import com.server.auditor.ssh.client.navigation.NavigationPopUpWhenLargeActivity
import hostselection.HostSelectionScreen
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class LocalStoragePickerTest {

    /**
     * The tree Uri that every picker request is answered with; its document id, primary:Download,
     * is the alias both tests expect.
     */
    private val tree = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3ADownload")

    /** Answers the system directory picker that the activity started with the tree. */
    private fun pickTree(activity: Activity) {
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, started.intent.action)
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, Intent().setData(tree))
        // Idling the main looper lets the result callback run before the persisted permissions are
        // read.
        shadowOf(Looper.getMainLooper()).idle()
        // Exactly one persisted grant must exist after the picker answers, and it must be for this
        // tree.
        assertEquals(listOf(tree), activity.contentResolver.persistedUriPermissions.map { it.uri })
    }

    private fun flow(): ActivityController<NavigationPopUpWhenLargeActivity> = Robolectric.buildActivity(
        NavigationPopUpWhenLargeActivity::class.java,
        Intent().putExtra(NavigationPopUpWhenLargeActivity.EXTRA_DESTINATION, NavigationPopUpWhenLargeActivity.NavigationDestination.LocalStoragePickerFlow)
    ).setup()

    private fun returned(activity: Activity): Host {
        // The activity must finish with result code 1000, and the chosen host travels as a
        // Serializable extra under selected_local_host.
        assertEquals(1000, shadowOf(activity).resultCode)
        return shadowOf(activity).resultIntent.getSerializableExtra("selected_local_host") as Host
    }

    @Test
    fun theFlowReturnsAChosenTreeAndThenTheRecentDirectory() {
        val first = flow().get()
        first.findViewById<View>(R.id.should_see_more_directories).performClick()
        pickTree(first)
        val chosen = returned(first)
        assertEquals("primary:Download", chosen.alias)

        // A fresh flow with no new pick must list the earlier tree as its first directory, so the
        // recent list outlives the first activity.
        val second = flow().get()
        val recent = second.findViewById<TextView>(R.id.first_level_directory_name)
        assertEquals("primary:Download", recent.text.toString())
        recent.performClick()
        assertEquals(chosen.localPath, returned(second).localPath)
    }

    @Test
    fun thePanelHandsAChosenTreeAndThenTheRecentDirectoryToItsListener() {
        val picked = mutableListOf<Host>()
        val listener = object : HostSelectionScreen.Listener {
            override fun onHostSelected(host: Host) { picked += host }
        }
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // Replacing the content with a new fragment and then idling gives a freshly bound panel,
        // which reads the recent directories again.
        fun showPanel() {
            host.supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, LocalStoragePickerFragment.newInstance(listener)).commitNow()
            shadowOf(Looper.getMainLooper()).idle()
        }
        showPanel()
        host.findViewById<View>(R.id.first_option).performClick()
        pickTree(host)
        // Shown again, the panel offers the chosen directory among the recent ones.
        showPanel()
        val recent = host.findViewById<TextView>(R.id.second_option)
        assertEquals(View.VISIBLE, recent.visibility)
        recent.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The listener hears the same tree twice, once from the picker and once from the recent
        // row, and both carry equal local paths.
        assertEquals(listOf("primary:Download", "primary:Download"), picked.map { it.alias })
        assertEquals(picked[0].localPath, picked[1].localPath)
    }
}
