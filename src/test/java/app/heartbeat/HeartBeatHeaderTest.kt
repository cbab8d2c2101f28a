/*
 * Reads the heartbeat header from the provider registered on the running FirebaseApp, after two
 * days of use have been stored for the app's user agent. The helper undoes the header's encoding
 * in order: URL-safe Base64 without wrapping or padding, then gzip, then JSON holding a
 * "heartbeats" array of agent and dates entries.
 */
package app.heartbeat

import android.util.Base64
import com.google.android.gms.tasks.Task
import com.google.firebase.FirebaseApp
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.zip.GZIPInputStream

@RunWith(RobolectricTestRunner::class)
class HeartBeatHeaderTest {

    private fun header(provider: HeartBeatHeaderProvider): JSONObject {
        val task = provider.heartBeatHeader as Task<*>
        // Polls every 5 ms until the task completes; there is no timeout, so a task that never
        // completes hangs the test.
        while (!task.isComplete) Thread.sleep(5)
        val zipped = Base64.decode(task.result as String, Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)
        return JSONObject(GZIPInputStream(zipped.inputStream()).reader().readText())
    }

    @Test
    fun theHeaderCarriesTheDaysOfUseForTheAppsUserAgentThenNothing() {
        // The runtime that the Application brought up, with the registrar the manifest names
        val firebase = FirebaseApp.getInstance()
        val controller = firebase.get(HeartBeatHeaderProvider::class.java)
        val userAgent = firebase.get(we.i_2::class.java).a()
        val storage = q_2(RuntimeEnvironment.getApplication(), firebase.persistenceKey)
        storage.k(1709294400000L, userAgent) // 2024-03-01 12:00 UTC
        storage.k(1709380800000L, userAgent) // 2024-03-02 12:00 UTC

        val heartbeats = header(controller).getJSONArray("heartbeats")

        assertEquals(1, heartbeats.length())
        assertEquals(userAgent, heartbeats.getJSONObject(0).getString("agent"))
        val dates = heartbeats.getJSONObject(0).getJSONArray("dates")
        // Both days end up under one agent entry, and they are compared as a set because their
        // order is not asserted.
        assertEquals(setOf("2024-03-01", "2024-03-02"), (0 until dates.length()).map { dates.getString(it) }.toSet())
        // A second read returns no heartbeats, so reading the header consumes what was stored.
        assertEquals(0, header(controller).getJSONArray("heartbeats").length())
    }
}
