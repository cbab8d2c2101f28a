/*
 * Checks that TermiusStorageUpdater.enableFeature stores true under "feature_enabled" in the app
 * storage's insensitive key-value repository.
 */
package app.settings

import com.server.auditor.ssh.client.app.TermiusStorage
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TermiusStorageUpdaterTest {
    @Test
    fun theUpdaterTurnsTheStoredFeatureFlagOn() {
        val storage = TermiusStorage.getInstance()

        TermiusStorageUpdater(storage).enableFeature()

        // Because the default is false, a missing key fails the test.
        assertTrue(storage.insensitiveKeyValueRepository.getBoolean("feature_enabled", false))
    }
}
