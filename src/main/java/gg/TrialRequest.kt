/*
 * Serializes as a single team_id field; the Builder's build throws IllegalStateException when
 * teamId was never set.
 */
package gg

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Asks for the state of a team's trial. */
@Serializable
data class TrialRequest(@SerialName("team_id") val teamId: Int) {

    class Builder {
        private var teamId: Int? = null

        fun teamId(teamId: Int) = apply { this.teamId = teamId }

        fun build() = TrialRequest(checkNotNull(teamId))
    }
}
