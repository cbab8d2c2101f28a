/*
 * A rule that runs an S3Server around each test and points the app's S3 endpoint setting at it.
 * Its waitFor polls a condition every 20 ms, runs the main looper between polls and fails with
 * "timed out" after 20 seconds.
 */
package standin

import android.os.Looper
import com.server.auditor.ssh.client.app.TermiusStorage
import com.server.auditor.ssh.client.iaas.aws.fragments.S3_ENDPOINT_KEY
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf

/** Starts the stand-in S3 and points the app's S3 endpoint setting at it. */
class StandInS3 : ExternalResource() {
    val server = S3Server()

    override fun before() {
        server.start()
        TermiusStorage.getInstance().insensitiveKeyValueRepository.edit().putString(S3_ENDPOINT_KEY, server.endpoint).commit()
    }

    override fun after() = server.stop()

    /** Runs the main looper until the condition holds: the S3 calls answer on worker threads. */
    fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!condition()) {
            // The condition is tested before any sleep, so one that is already true returns at
            // once, and the deadline is checked on every round.
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
            // Idling after each sleep runs whatever the workers posted to the main thread before
            // the condition is tested again.
            shadowOf(Looper.getMainLooper()).idle()
        }
    }
}
