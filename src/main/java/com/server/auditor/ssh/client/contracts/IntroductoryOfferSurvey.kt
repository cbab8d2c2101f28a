/*
 * Holds the survey's answers as mutable Serializable data classes, the three usage kinds as a
 * sealed class, the multiple-choice options as enums and the offer outcome as a sealed class. Each
 * step fills one answer class and marks it complete.
 */
package com.server.auditor.ssh.client.contracts

import java.io.Serializable
import java.util.Calendar

/**
 * The answers of the introductory offer survey, one class a step. Each step hands its answer to the
 * survey host through the flow's saved state, so the answers are Serializable.
 */
class IntroductoryOfferSurvey {

    data class AppUsageType(
        var isCompleted: Boolean = false,
        var selectedType: IntroductoryOfferSurveyAppUsageType? = null,
    ) : Serializable

    /**
     * linkedSetOf gives a LinkedHashSet, so a type chosen twice is stored once and the set keeps
     * the order of choosing; ticking OnPremiseServers, then IoTDevices, then OnPremiseServers
     * again iterates as OnPremiseServers, IoTDevices.
     */
    data class ManageDevices(
        var completed: Boolean = false,
        val selectedTypes: MutableSet<IntroductoryOfferSurveyManageDeviceType> = linkedSetOf(),
    ) : Serializable

    data class NeededTools(
        var isCompleted: Boolean = false,
        val selectedTunnellingTools: MutableSet<IntroductoryOfferSurveyTunnellingTools> = linkedSetOf(),
        val selectedHardwareTools: MutableSet<IntroductoryOfferSurveyHardwareTools> = linkedSetOf(),
        val selectedSecurityTools: MutableSet<IntroductoryOfferSurveySecurityTools> = linkedSetOf(),
    ) : Serializable
}

/**
 * The kinds are data objects, whose generated equals checks only the type, so an answer read back
 * from saved state still equals Work, Education or Personal.
 */
sealed class IntroductoryOfferSurveyAppUsageType : Serializable {
    data object Work : IntroductoryOfferSurveyAppUsageType()
    data object Education : IntroductoryOfferSurveyAppUsageType()
    data object Personal : IntroductoryOfferSurveyAppUsageType()
}

enum class IntroductoryOfferSurveyManageDeviceType {
    OnPremiseServers, NetworkDevices, IoTDevices, CloudInfrastructure, Hardware, Other
}

enum class IntroductoryOfferSurveyTunnellingTools { JumpHosts, AgentForwarding, HttpSocksProxy }

enum class IntroductoryOfferSurveyHardwareTools { SerialCable }

enum class IntroductoryOfferSurveySecurityTools { SshCertificates, FIDO2Keys }

/** The offer the flow ended with, shown by the congratulations screen. */
sealed class IntroductoryOfferGranted : Serializable {
    data object Education : IntroductoryOfferGranted()
    data object FreeTrial : IntroductoryOfferGranted()
    data class Purchased(val firstPaymentChargeDate: Calendar) : IntroductoryOfferGranted()
}
