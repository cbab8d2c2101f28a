/*
 * Carries one forwarding rule between the wizard's steps as a Serializable bundle value under KEY.
 * Every field but the type starts null, and from reads the object back.
 */
package com.server.auditor.ssh.client.navigation.portforwardingwizard

import android.os.Bundle
import java.io.Serializable

/**
 * What the port-forwarding wizard and the rule editor gather for one rule. Type: 0 local, 1 remote,
 * 2 dynamic. ruleId is the stored rule that the editor changes (null: a new rule).
 */
class PortForwardingWizardData(var portForwardingType: Int) : Serializable {
    var ruleId: Long? = null
    var hostId: Long? = null
    var localPortNumber: Int? = null
    var bindAddress: String? = null
    var destinationAddress: String? = null
    var destinationPortNumber: Int? = null
    var label: String? = null
    var initialEncryptedWith: Long? = null
    var targetEncryptedWith: Long? = null
    var ruleCreatedByWizard: Boolean = true

    companion object {
        const val KEY = "wizardData"

        /**
         * Reads it with the untyped getSerializable, which is deprecated on newer Android. The
         * cast to a non-null type throws when nothing is stored under KEY.
         */
        @Suppress("DEPRECATION")
        @JvmStatic
        fun from(bundle: Bundle) = bundle.getSerializable(KEY) as PortForwardingWizardData
    }
}
