/*
 * Holds the views of the introductory offer flow's screens: the pre-survey step, the
 * congratulations step, the free-for-students step and the two survey pages. Each binding's
 * companion inflate calls inflateLayout, which inflates with false so the layout's own root is
 * returned and adds it to parent only when asked. The root then goes to a private constructor
 * whose initializers look each view up once. inflateLayout's parent!! throws NullPointerException
 * when attachToParent is true and parent is null. Every inflate carries @JvmStatic, so Java calls
 * it on the class itself.
 */
package debugpanel

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.widget.ProgressButton

/** The views of a layout of the introductory offer flow, inflated without attaching unless asked. */
internal fun inflateLayout(inflater: LayoutInflater, layout: Int, parent: ViewGroup?, attachToParent: Boolean): View =
    inflater.inflate(layout, parent, false).also { if (attachToParent) parent!!.addView(it) }

/**
 * Holds only the action button of the pre-survey step.
 */
class IntroductoryOfferBeforeSurveyBinding private constructor(val root: View) {
    val actionButton: Button = root.findViewById(R.id.action_button)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            IntroductoryOfferBeforeSurveyBinding(inflateLayout(inflater, R.layout.introductory_offer_before_survey, parent, attachToParent))
    }
}

/**
 * Holds the congratulations step's button, title, description and Lottie animation view.
 */
class IntroductoryOfferCongratulationsBinding private constructor(val root: View) {
    val actionButton: Button = root.findViewById(R.id.action_button)
    val titleTextView: TextView = root.findViewById(R.id.title_text_view)
    val descriptionTextView: TextView = root.findViewById(R.id.description_text_view)
    val animationView: LottieAnimationView = root.findViewById(R.id.animation_view)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            IntroductoryOfferCongratulationsBinding(inflateLayout(inflater, R.layout.introductory_offer_congratulations, parent, attachToParent))
    }
}

/**
 * Holds the two ProgressButton controls of the student offer step; both property names repeat
 * their layout ids in camel case.
 */
class IntroductoryOfferFreeForStudentsBinding private constructor(val root: View) {
    val introductoryOfferFreeForStudentsLinkGitHubAccountButton: ProgressButton =
        root.findViewById(R.id.introductory_offer_free_for_students_link_git_hub_account_button)
    val introductoryOfferFreeForStudentsExitButton: ProgressButton =
        root.findViewById(R.id.introductory_offer_free_for_students_exit_button)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            IntroductoryOfferFreeForStudentsBinding(inflateLayout(inflater, R.layout.introductory_offer_free_for_students, parent, attachToParent))
    }
}

/**
 * Holds the device survey's continue and skip buttons and six CheckBox answers; each box's checked
 * state is read from its own property, as the binding keeps no list of them.
 */
class FragmentManageDevicesSurveyBinding private constructor(val root: View) {
    val continueButton: Button = root.findViewById(R.id.continue_button)
    val skipButton: Button = root.findViewById(R.id.skip_button)
    val onPremiseServersButton: CheckBox = root.findViewById(R.id.on_premise_servers_button)
    val networkDevicesButton: CheckBox = root.findViewById(R.id.network_devices_button)
    val iotDevicesButton: CheckBox = root.findViewById(R.id.iot_devices_button)
    val cloudInfrastructureButton: CheckBox = root.findViewById(R.id.cloud_infrastructure_button)
    val hardwareButton: CheckBox = root.findViewById(R.id.hardware_button)
    val otherButton: CheckBox = root.findViewById(R.id.other_button)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            FragmentManageDevicesSurveyBinding(inflateLayout(inflater, R.layout.fragment_manage_devices_survey, parent, attachToParent))
    }
}

/**
 * Holds the tools survey's six CheckBox answers and its complete and skip buttons, each looked up
 * once by id.
 */
class FragmentNeededToolsSurveyBinding private constructor(val root: View) {
    val jumpHostsCheckbox: CheckBox = root.findViewById(R.id.jump_hosts_checkbox)
    val agentForwardingCheckbox: CheckBox = root.findViewById(R.id.agent_forwarding_checkbox)
    val httpSocksProxyCheckbox: CheckBox = root.findViewById(R.id.http_socks_proxy_checkbox)
    val serialCableCheckbox: CheckBox = root.findViewById(R.id.serial_cable_checkbox)
    val sshCertificatesCheckbox: CheckBox = root.findViewById(R.id.ssh_certificates_checkbox)
    val fido2KeysCheckbox: CheckBox = root.findViewById(R.id.fido2_keys_checkbox)
    val completeSurveyButton: Button = root.findViewById(R.id.complete_survey_button)
    val skipSurveyButton: Button = root.findViewById(R.id.skip_survey_button)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            FragmentNeededToolsSurveyBinding(inflateLayout(inflater, R.layout.fragment_needed_tools_survey, parent, attachToParent))
    }
}
