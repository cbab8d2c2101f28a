/*
 * Each field is found once, at construction. The declared non-null types make a missing id throw
 * NullPointerException right there.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.fragment.app.FragmentContainerView
import com.server.auditor.ssh.client.R
import debugpanel.inflateLayout

/** The views of the survey host's layout: a progress bar a step and the steps' container. */
class IntroductoryOfferSurveyScreenBinding private constructor(val root: View) {
    val appUsageSurveyProgressBar: ProgressBar = root.findViewById(R.id.app_usage_survey_progress_bar)
    val manageDevicesSurveyProgressBar: ProgressBar = root.findViewById(R.id.manage_devices_survey_progress_bar)
    val neededToolsSurveyProgressBar: ProgressBar = root.findViewById(R.id.needed_tools_survey_progress_bar)
    val surveyContainerView: FragmentContainerView = root.findViewById(R.id.survey_container_view)

    companion object {
        // inflateLayout does the inflating and any attaching; the binding only wraps the view it
        // returns.
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            IntroductoryOfferSurveyScreenBinding(inflateLayout(inflater, R.layout.introductory_offer_survey_screen, parent, attachToParent))
    }
}
