/*
 * Holds navigation for the introductory-offer pages: two argument readers that share the key
 * "introductoryOfferGranted" and differ only in whether the offer may be absent, and one action
 * without arguments from the before-survey page to the survey. The readers only read; neither
 * writes a bundle.
 */
package navigation

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavArgs
import androidx.navigation.NavDirections
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.contracts.IntroductoryOfferGranted

/** The offer granted before the survey page, none when the survey comes first. */
data class IntroductoryOfferBeforeSurveyArgs(val introductoryOfferGranted: IntroductoryOfferGranted?) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) =
            IntroductoryOfferBeforeSurveyArgs(bundle.getSerializable("introductoryOfferGranted") as IntroductoryOfferGranted?)
    }
}

data class IntroductoryOfferCongratulationsArgs(val introductoryOfferGranted: IntroductoryOfferGranted) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) =
            IntroductoryOfferCongratulationsArgs(bundle.getSerializable("introductoryOfferGranted") as IntroductoryOfferGranted)
    }
}

class IntroductoryOfferBeforeSurveyScreenDirections private constructor() {
    companion object {
        fun actionIntroductoryOfferBeforeSurveyScreenToIntroductoryOfferSurveyScreen(): NavDirections =
            ActionOnlyNavDirections(R.id.action_introductoryOfferBeforeSurveyScreen_to_introductoryOfferSurveyScreen)
    }
}
