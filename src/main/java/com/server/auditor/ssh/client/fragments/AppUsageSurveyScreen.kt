/*
 * Lets the user pick one of three usage answers. Each radio button reports its state to the
 * presenter, and the presenter pushes the selection back through setSelectedAppUsageType. On
 * submit, the screen stores the answer for the survey flow and moves on to the devices step.
 */
package com.server.auditor.ssh.client.fragments

import android.view.View
import android.widget.RadioButton
import androidx.navigation.fragment.findNavController
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.contracts.AppUsageSurveyView
import com.server.auditor.ssh.client.contracts.IntroductoryOfferSurvey
import com.server.auditor.ssh.client.contracts.IntroductoryOfferSurveyAppUsageType
import com.server.auditor.ssh.client.presenters.AppUsageSurveyPresenter
import coroutines.launch
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter

/** The first survey step: what the app is used for. The answer goes to the survey host. */
class AppUsageSurveyScreen : MvpAppCompatFragment(R.layout.app_usage_survey_screen), AppUsageSurveyView {

    private val presenter by moxyPresenter { AppUsageSurveyPresenter() }

    /**
     * requireView throws if the fragment has no view, so this helper only works between view
     * creation and destruction.
     */
    private fun option(id: Int): RadioButton = requireView().findViewById(id)

    override fun initView() = launch {
        // The listener also fires on uncheck, passing false, and it fires again whenever
        // setSelectedAppUsageType changes a button's state.
        option(R.id.work_button).setOnCheckedChangeListener { _, checked -> presenter.chooseWork(checked) }
        option(R.id.education_button).setOnCheckedChangeListener { _, checked -> presenter.chooseEducation(checked) }
        option(R.id.personal_button).setOnCheckedChangeListener { _, checked -> presenter.choosePersonal(checked) }
        requireView().findViewById<View>(R.id.next_button).setOnClickListener { presenter.submitSurvey() }
        requireView().findViewById<View>(R.id.skip_button).setOnClickListener { presenter.skipSurvey() }
    }

    override fun setSelectedAppUsageType(type: IntroductoryOfferSurvey.AppUsageType) = launch {
        // For example, selecting Education gives work off, education on, personal off and Next
        // enabled; a null selection clears all three and disables Next.
        option(R.id.work_button).isChecked = type.selectedType == IntroductoryOfferSurveyAppUsageType.Work
        option(R.id.education_button).isChecked = type.selectedType == IntroductoryOfferSurveyAppUsageType.Education
        option(R.id.personal_button).isChecked = type.selectedType == IntroductoryOfferSurveyAppUsageType.Personal
        setNextButtonEnabled(type.selectedType != null)
    }

    override fun setNextButtonEnabled(isEnabled: Boolean) = launch {
        requireView().findViewById<View>(R.id.next_button).isEnabled = isEnabled
    }

    override fun publishAppUsageSurveyResult(type: IntroductoryOfferSurvey.AppUsageType) = launch {
        // The result goes to the survey flow's back stack entry, not this screen's, so it survives
        // moving on. getBackStackEntry throws if that flow is not on the back stack.
        findNavController().getBackStackEntry(R.id.introductory_offer_survey_flow).savedStateHandle
            .set("APP_USAGE_SURVEY_SCREEN_RESULT_KEY", type.copy())
    }

    override fun navigateToManageDevicesSurvey() = launch {
        findNavController().navigate(R.id.action_appUsageSurveyScreen_to_manageDevicesSurveyScreen)
    }
}
