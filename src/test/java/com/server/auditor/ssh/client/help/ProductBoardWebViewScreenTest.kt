/*
 * Places the web-page screen, built with a local address, in the main activity. It checks that
 * exactly that address is loaded, that loading is shown and that support stays disabled meanwhile.
 * Robolectric's WebView loads no pages, so the test calls the client's onPageFinished itself.
 * Loading must then be hidden and support enabled.
 */
package com.server.auditor.ssh.client.help

import android.os.Looper
import android.view.View
import android.webkit.WebView
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.navigation.SplashScreenActivity
import com.server.auditor.ssh.client.navigation.SshNavigationDrawerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ProductBoardWebViewScreenTest {
    @Test
    fun thePageLoadsItsAddressShowsLoadingThenOffersSupportOnceLoaded() {
        val splash = Robolectric.buildActivity(SplashScreenActivity::class.java).setup().get()
        val main = Robolectric.buildActivity(SshNavigationDrawerActivity::class.java,
            shadowOf(splash).nextStartedActivity).setup().get()
        val address = "http://127.0.0.1:8089/board"

        main.supportFragmentManager.beginTransaction()
            .replace(R.id.content_frame, ProductBoardWebViewScreen.newInstance(address)).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        val web = main.findViewById<WebView>(R.id.product_board_web_view)
        val support = main.findViewById<View>(R.id.product_board_support)
        val loading = main.findViewById<View>(R.id.product_board_loading)

        // lastLoadedUrl is the last address passed to the WebView, so the screen loaded the
        // address it was built with.
        assertEquals(address, shadowOf(web).lastLoadedUrl)
        assertEquals(View.VISIBLE, loading.visibility)
        assertFalse(support.isEnabled)

        // The finish callback is invoked by hand with the same address, which stands in for the
        // page completing.
        shadowOf(web).webViewClient.onPageFinished(web, address)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(View.GONE, loading.visibility)
        assertTrue(support.isEnabled)
    }
}
