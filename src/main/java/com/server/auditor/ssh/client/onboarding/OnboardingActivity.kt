/*
 * Opens a feature's upsell screen by the screen code in its intent. It loads that feature's
 * content in the lifecycle scope and fills the views once the content arrives. Close finishes the
 * screen, and upgrade opens the end-of-trial screen in premium mode. When the screen is started
 * for a result, the same code serves as the request code.
 */
package com.server.auditor.ssh.client.onboarding

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.sync.OnboardingRepository
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.navigation.EndOfTrialActivity
import kotlinx.coroutines.launch

/**
 * The upsell page of a Pro feature: shows the title, description and picture that
 * OnboardingRepository builds for the request code the page was started with, and leads on to
 * the plan choice.
 */
class OnboardingActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.onboarding_activity)
        findViewById<TextView>(R.id.onboarding_close).setOnClickListener { finish() }
        // A missing extra reads as 0, which goes to the repository like any other code.
        val code = intent.getIntExtra(EXTRA_SCREEN_CODE, 0)
        // The coroutine is cancelled with the activity, so views are filled only while it lives.
        // Until the content loads, the upgrade button has no listener.
        lifecycleScope.launch {
            val page = OnboardingRepository().loadOnboardingContent(code)
            findViewById<TextView>(R.id.onboarding_title).setText(page.title)
            findViewById<TextView>(R.id.onboarding_description).setText(page.description)
            findViewById<ImageView>(R.id.onboarding_image).setImageResource(imageOf(page.image, page.fromTheme))
            // The plan choice learns which feature's page the user came from.
            findViewById<TextView>(R.id.onboarding_upgrade).setOnClickListener {
                EndOfTrialActivity.start(this@OnboardingActivity, EndOfTrialActivity.Mode.GoPremium, page.screen)
            }
        }
    }

    /** A picture given as a theme attribute is looked up in this page's theme. */
    private fun imageOf(image: Int, fromTheme: Boolean): Int {
        // Otherwise image names a theme attribute. Resolving with resolveRefs true follows
        // references down to a resource id, and an attribute that does not resolve leaves
        // resourceId at 0.
        if (!fromTheme) return image
        val value = TypedValue()
        theme.resolveAttribute(image, value, true)
        return value.resourceId
    }

    companion object {
        const val EXTRA_SCREEN_CODE = "onboarding_screen_code"

        private fun intent(context: Context, code: Int): Intent =
            Intent(context, OnboardingActivity::class.java).putExtra(EXTRA_SCREEN_CODE, code)

        /** Opens the upsell page of the feature that the code names. */
        fun start(activity: Activity, code: Int) {
            activity.startActivity(intent(activity, code))
        }

        /** Opens the page; its result returns to the activity under the code as request code. */
        fun startForResult(activity: Activity, code: Int) {
            // The code is also the request code, so the caller's onActivityResult can tell which
            // feature's page returned.
            activity.startActivityForResult(intent(activity, code), code)
        }
    }
}
