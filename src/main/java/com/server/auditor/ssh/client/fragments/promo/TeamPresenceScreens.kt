/*
 * Three pages of the team presence flow. The invites-sent page and the team vault promotion hand
 * their buttons to a Moxy presenter, which calls back to move on. It either goes through the
 * fragment's navigation controller to the team presence page or opens the team vault setup in
 * NavigationPopUpWhenLargeActivity. The team presence page has no presenter: once its view exists,
 * it reads the team's members and pending invites from the service locator's repositories. It
 * lists them under an invite button, whose click also opens the team vault setup.
 */
package com.server.auditor.ssh.client.fragments.promo

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.invite.InviteTeamMembersAdapter
import androidx.navigation.fragment.findNavController
import app.teams.PendingInvitesRepository.PendingInvitesResult
import app.teams.TeamMembersRepository.TeamMembersResult
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.contracts.TeamPresenceView
import com.server.auditor.ssh.client.models.TeamMembersItem
import com.server.auditor.ssh.client.models.TeamMembersItem.AvatarShape
import com.server.auditor.ssh.client.contracts.team.TeamPresenceSetupTeamVaultPromotionView
import com.server.auditor.ssh.client.navigation.NavigationPopUpWhenLargeActivity
import com.server.auditor.ssh.client.navigation.NavigationPopUpWhenLargeActivity.NavigationDestination
import com.server.auditor.ssh.client.navigation.NavigationPopUpWhenLargeActivity.SetupTeamVaultFlowStartDestination
import com.server.auditor.ssh.client.presenters.TeamPresenceInvitesSentPresenter
import com.server.auditor.ssh.client.presenters.TeamPresenceSetupTeamVaultPromotionPresenter
import di.AppServiceLocator.INSTANCE as ServiceLocator
import dr.a_2
import kotlinx.coroutines.launch
import moxy.ktx.moxyPresenter

/** Tells the team owner that the invites went out; the team's members and invites follow. */
class TeamPresenceInvitesSentScreen : PromoScreen(), TeamPresenceView {
    private val presenter by moxyPresenter { TeamPresenceInvitesSentPresenter() }

    override fun initView() {
        // Only a title, a message and one button label are passed, so this page has no secondary
        // action.
        views.show(R.string.team_presence_invites_sent_title, R.string.team_presence_invites_sent_message, R.string.team_presence_show_team)
        views.primaryButton.setOnClickListener { presenter.showInvitesSent() }
    }

    override fun navigateToTeamPresenceScreen() = findNavController().navigate(R.id.teamPresenceScreen)
}

/** Invites the team owner to set up a team vault; skipping leads to the team's members and invites. */
class TeamPresenceSetupTeamVaultPromotionScreen : PromoScreen(), TeamPresenceSetupTeamVaultPromotionView {
    /**
     * The team id comes from the "teamId" argument when the presenter is made. requireArguments
     * throws if the screen has no arguments, and a missing key reads as 0.
     */
    private val presenter by moxyPresenter { TeamPresenceSetupTeamVaultPromotionPresenter(requireArguments().getInt("teamId")) }

    override fun initView() {
        views.show(R.string.team_vault_promotion_title, R.string.team_vault_promotion_message, R.string.team_vault_promotion_set_up, R.string.promo_not_now)
        views.primaryButton.setOnClickListener { presenter.promoteTeamVault() }
        views.secondaryButton.setOnClickListener { presenter.notifyPromotionDone() }
    }

    override fun navigateToTeamPresenceScreen() = findNavController().navigate(R.id.teamPresenceScreen)

    /**
     * teamId is not used here: the setup starts at its onboarding with no entities to move and
     * with the presenter's promotionId.
     */
    override fun showTeamVaultPromotion(teamId: Int, promotionId: String) = NavigationPopUpWhenLargeActivity.navigate(
        requireActivity(),
        NavigationDestination.SetupTeamVaultFlow(SetupTeamVaultFlowStartDestination.Onboarding(emptyList(), promotionId)),
    )
}

/** The team's members and its pending invitations, from the sync API, with a button to invite more. */
class TeamPresenceScreen : PromoScreen() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The loading text stays until both fetches below are done.
        views.show(R.string.team_presence_title, R.string.team_presence_loading)
        val adapter = InviteTeamMembersAdapter(a_2.of(::inviteMembers))
        views.list.layoutManager = LinearLayoutManager(requireContext())
        views.list.adapter = adapter
        // Runs in the view's lifecycle scope, so the fetching and the list update stop with the
        // view's lifecycle.
        viewLifecycleOwner.lifecycleScope.launch {
            // Members are fetched before invites, one after the other. Any result other than
            // Success, or a missing response, gives an empty list, so a failed fetch shows no rows
            // rather than an error.
            val members = (ServiceLocator.teamMembersRepository.fetchTeamMembers() as? TeamMembersResult.Success)
                ?.inviteResponse?.objects.orEmpty().map {
                    TeamMembersItem.Member("", it.email, initials(it.email), null, R.drawable.team_member_avatar, AvatarShape.Circle, null)
                }
            val invites = (ServiceLocator.pendingInvitesRepository.fetchPendingInvites() as? PendingInvitesResult.Success)
                ?.inviteResponse?.objects.orEmpty().map {
                    TeamMembersItem.Invitation("", it.email, initials(it.email), null, R.drawable.team_member_avatar, AvatarShape.Circle)
                }
            // The message is hidden whatever the fetches returned. The invite button is always the
            // first row, then members, then invites, so two members and one invite give four rows.
            views.message.isVisible = false
            adapter.submitItems(listOf(TeamMembersItem.InviteButton) + members + invites)
        }
    }

    /**
     * Takes the first character upper-cased, so an address starting with "q" gives "Q", and an
     * empty address gives an empty string.
     */
    private fun initials(email: String) = email.take(1).uppercase()

    /** Members are invited in the team vault setup. */
    private fun inviteMembers() = NavigationPopUpWhenLargeActivity.navigate(
        requireActivity(),
        NavigationDestination.SetupTeamVaultFlow(SetupTeamVaultFlowStartDestination.Onboarding(emptyList(), "")),
    )
}
