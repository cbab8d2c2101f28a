/*
 * Builds the one navigation request from the chain host editor to host selection, carrying the id
 * array and the starting host under the selection screen's own argument keys.
 */
package com.server.auditor.ssh.client.navigation.chainhosts

import android.os.Bundle
import androidx.navigation.NavDirections
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.models.NavigationLong
import hostselection.HostSelectionScreen

class ChainHostEditorDirections private constructor() {

    private class ActionChainHostEditorToHostSelection(
        private val filteredHostId: LongArray,
        private val startFromHostId: NavigationLong,
    ) : NavDirections {
        override val actionId = R.id.action_chainHostEditor_to_hostSelection
        override val arguments: Bundle
            get() = Bundle().apply {
                putLongArray(HostSelectionScreen.ARG_FILTERED_HOST_ID, filteredHostId)
                putSerializable(HostSelectionScreen.ARG_START_FROM_HOST_ID, startFromHostId)
            }
    }

    companion object {
        fun actionChainHostEditorToHostSelection(filteredHostId: LongArray, startFromHostId: NavigationLong): NavDirections =
            ActionChainHostEditorToHostSelection(filteredHostId, startFromHostId)
    }
}
