/*
 * Builds the navigation action from the manage-devices survey step to the needed-tools step as an
 * ActionOnlyNavDirections, which carries only the action id and no arguments.
 */
package directions

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.server.auditor.ssh.client.R

/** The survey steps' actions (res/navigation/introductory_offer_survey_flow.xml). */
class ManageDevicesSurveyDirections private constructor() {
    companion object {
        fun actionManageDevicesSurveyScreenToNeededToolsSurveyScreen(): NavDirections =
            ActionOnlyNavDirections(R.id.action_manageDevicesSurveyScreen_to_neededToolsSurveyScreen)
    }
}
