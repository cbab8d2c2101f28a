/*
 * Shows a four-stage progress screen for a team trial extension request: invitations, groups,
 * hosts and a final result, each with its own ring and label. The Moxy presenter makes every
 * decision. It calls the view methods, and each of them wraps its UI work in launch. Several
 * methods start a ring animation whose end callback calls the next presenter step, so the stages
 * advance only as animations finish. Final outcomes leave the screen through navigation actions to
 * the extended, rejected or retry destinations, and the fragment keeps no flow state beyond the
 * binding, the back callback and the cached colors and icons.
 */
package com.server.auditor.ssh.client.fragments.team.dialogs

import android.content.Context
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.contracts.teamtrial.TeamTrialRequestExtensionView
import com.server.auditor.ssh.client.presenters.teamtrial.TeamTrialRequestExtensionPresenter
import com.server.auditor.ssh.client.widget.DashRingView
import databinding.TeamTrialRequestExtensionBinding
import launcher.launch
import insets.WindowInsetsListener
import java.util.Calendar
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter
import theme.ViewThemeUtils
import utils.ContextThemeUtils
import utils.SpannableUtils

class TeamTrialRequestExtensionScreen : MvpAppCompatFragment(), TeamTrialRequestExtensionView {

    /**
     * These are the color states the presenter picks for each stage. applyRingColors and
     * applyIndicatorColor map each one to a single resolved color, and both use exhaustive when
     * expressions over this sealed class, so a new scheme will not compile until both maps handle
     * it.
     */
    sealed class ColorScheme {
        object PrimaryScheme : ColorScheme()
        object WarningScheme : ColorScheme()
        object ErrorScheme : ColorScheme()
        object InactiveScheme : ColorScheme()
    }

    private var _binding: TeamTrialRequestExtensionBinding? = null
    /**
     * Gives non-null access to the binding, valid only between onCreateView and onDestroyView; a
     * view callback reached outside that window throws IllegalStateException instead of touching a
     * stale view.
     */
    private val binding get() = _binding ?: throw IllegalStateException()

    /**
     * Created in onAttach and removed in onDetach, so it lives for the fragment's attachment
     * rather than for its view.
     */
    private lateinit var backPressedCallback: OnBackPressedCallback

    private val presenter by moxyPresenter {
        TeamTrialRequestExtensionPresenter()
    }

    /**
     * Each color is resolved on first use and then cached. colorPrimary reads the theme through
     * requireView, so the view must exist on its first access, while the others only need the
     * context.
     */
    private val colorPrimary by lazy { ViewThemeUtils.getColor(requireView(), R.attr.colorPrimary) }
    private val colorInactive by lazy { ContextThemeUtils.getColor(requireContext(), R.attr.colorInactive) }
    private val colorOrange by lazy { ContextCompat.getColor(requireContext(), R.color.palette_orange) }
    private val colorRed by lazy { ContextCompat.getColor(requireContext(), R.color.palette_red) }

    /**
     * These icons go into the result ring: close on failure, warning and checkmark before the
     * animations that lead to the days and extension steps. Each may be null, so every use goes
     * through let and leaves the current icon in place when it is null.
     */
    private val closeIcon by lazy { ContextCompat.getDrawable(requireContext(), R.drawable.close_button) }
    private val warningIcon by lazy { ContextCompat.getDrawable(requireContext(), R.drawable.ic_warning_circle) }
    private val checkmarkIcon by lazy { ContextCompat.getDrawable(requireContext(), R.drawable.ic_checkmark_white) }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // While enabled, this callback consumes the system back press and only forwards it to
        // presenter.noOp, so back does not pop this screen through the default handling.
        backPressedCallback = requireActivity().onBackPressedDispatcher.addCallback(this) {
            presenter.noOp()
        }
        backPressedCallback.isEnabled = true
    }

    override fun onDetach() {
        backPressedCallback.remove()
        super.onDetach()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // Inflates through the fragment's layoutInflater rather than the inflater argument; the
        // binding must be set before setupWindowInsets, which reads binding.root.
        _binding = TeamTrialRequestExtensionBinding.inflate(layoutInflater, container, false)
        setupWindowInsets()
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the old view hierarchy and makes any later binding access
        // fail fast.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Restart the flow when a retry result is posted back to this entry
        findNavController().currentBackStackEntry?.let { entry ->
            entry.savedStateHandle.getLiveData<Unit>("retryLastRequestResultKey").observe(viewLifecycleOwner) {
                presenter.runStateMachine()
                // Removing the key after handling keeps the LiveData from delivering the same
                // retry again when the view is recreated and observation restarts.
                entry.savedStateHandle.remove<Boolean>("retryLastRequestResultKey")
            }
        }
    }

    override fun showWarningDetails() {
        // The warning icon is set before the result ring animates, and the presenter hears
        // onTrialDaysRequested only once that animation ends.
        launch {
            warningIcon?.let { binding.completeDashRing.setIcon(it) }
            binding.completeDashRing.startAnimation()
            binding.completeDashRing.setOnAnimationEnd {
                presenter.onTrialDaysRequested()
            }
        }
    }

    /**
     * Follows the same ring sequence as showWarningDetails but with the checkmark; the calendar is
     * captured in the end callback and handed back unchanged to onTrialExtended.
     */
    override fun setExtendedUntil(trialExtendedUntil: Calendar) {
        launch {
            checkmarkIcon?.let { binding.completeDashRing.setIcon(it) }
            binding.completeDashRing.startAnimation()
            binding.completeDashRing.setOnAnimationEnd {
                presenter.onTrialExtended(trialExtendedUntil)
            }
        }
    }

    /**
     * When the groups ring animation ends, the presenter is asked to start host syncing.
     */
    override fun refreshGroupsLabel() {
        launch {
            binding.groupsDashRing.startAnimation()
            binding.groupsDashRing.setOnAnimationEnd {
                presenter.onHostsSyncRequested()
            }
        }
    }

    /**
     * Leaves the screen and passes the final counts and date as navigation arguments to the fully
     * extended destination.
     */
    override fun showExtended(
        invitationsSent: Int,
        sharedGroups: Int,
        extendedUntilDate: Calendar
    ) {
        launch {
            findNavController().navigate(
                TeamTrialRequestExtensionScreenDirections.actionFullyExtended(
                    invitationsSent,
                    sharedGroups,
                    extendedUntilDate
                )
            )
        }
    }

    override fun setDaysLoading(enabled: Boolean) {
        launch {
            binding.invitationsDashRing.setIndeterminate(enabled)
        }
    }

    /**
     * The count fills the members_joined string and is then styled by countSpannable;
     * BufferType.SPANNABLE keeps the colored spans on the text.
     */
    override fun setDaysLeft(membersJoined: Int) {
        launch {
            binding.invitationsSent.setText(
                getString(R.string.members_joined, membersJoined).let {
                    countSpannable(it, membersJoined)
                },
                TextView.BufferType.SPANNABLE
            )
        }
    }

    /**
     * The value is a progress position, not a maximum. Every step bar has max 100 from
     * initProgressMax, so 40 fills the bar to 40 percent, and true animates the change.
     */
    override fun setHostsMax(progress: Int) {
        launch {
            binding.hostsStepProgress.setProgressCompat(progress, true)
        }
    }

    /**
     * When the invitations ring animation ends, onGroupsSyncRequested is called; together with
     * refreshGroupsLabel and refreshHostsLabel this forms the chain invitations, groups, hosts,
     * sync check.
     */
    override fun showDaysLeftDetails() {
        launch {
            binding.invitationsDashRing.startAnimation()
            binding.invitationsDashRing.setOnAnimationEnd {
                presenter.onGroupsSyncRequested()
            }
        }
    }

    override fun refreshHostsLabel() {
        launch {
            binding.hostsDashRing.startAnimation()
            binding.hostsDashRing.setOnAnimationEnd {
                presenter.onSyncCheckRequested()
            }
        }
    }

    /**
     * Sets the shared 0 to 100 scale used by all three step bars.
     */
    override fun initView() {
        launch {
            initProgressMax()
        }
    }

    /**
     * Resets the groups ring; showHostsRetry, showExtending and showSyncCheck do the same for
     * their own rings.
     */
    override fun showGroupsRetry() {
        launch {
            binding.groupsDashRing.reset()
        }
    }

    override fun setGroupsMax(progress: Int) {
        launch {
            binding.groupsStepProgress.setProgressCompat(progress, true)
        }
    }

    override fun setGroupsSyncing(enabled: Boolean) {
        launch {
            binding.groupsDashRing.setIndeterminate(enabled)
        }
    }

    override fun setGroupsVisible(enabled: Boolean) {
        launch {
            // The end callback is replaced with an empty one before the animating flag changes, so
            // a presenter step registered by an earlier startAnimation on this ring is no longer
            // reached.
            binding.groupsDashRing.setOnAnimationEnd { }
            binding.groupsDashRing.setAnimating(enabled)
        }
    }

    override fun showExtending() {
        launch {
            binding.invitationsDashRing.reset()
        }
    }

    override fun setExpiredVisible(enabled: Boolean) {
        launch {
            // Clears the callback the same way as setGroupsVisible, here for the invitations ring.
            binding.invitationsDashRing.setOnAnimationEnd { }
            binding.invitationsDashRing.setAnimating(enabled)
        }
    }

    override fun setHostsSyncing(enabled: Boolean) {
        launch {
            binding.hostsDashRing.setIndeterminate(enabled)
        }
    }

    override fun setDaysLeftVisible(visible: Boolean) {
        launch {
            binding.invitationsSent.isVisible = visible
        }
    }

    override fun setGroupsProgressVisible(visible: Boolean) {
        launch {
            binding.groupsCreated.isVisible = visible
        }
    }

    /**
     * Following countSpannable, a count of 0 gives a red number and any positive count a primary
     * one.
     */
    override fun setGroupsProgress(count: Int) {
        launch {
            binding.groupsCreated.setText(
                getString(R.string.n_groups_shared, count).let {
                    countSpannable(it, count)
                },
                TextView.BufferType.SPANNABLE
            )
        }
    }

    override fun setHostsVisible(enabled: Boolean) {
        launch {
            // Clears the callback the same way as setGroupsVisible, here for the hosts ring.
            binding.hostsDashRing.setOnAnimationEnd { }
            binding.hostsDashRing.setAnimating(enabled)
        }
    }

    override fun showHostsRetry() {
        launch {
            binding.hostsDashRing.reset()
        }
    }

    override fun setHostsProgressVisible(visible: Boolean) {
        launch {
            binding.hostsCreated.isVisible = visible
        }
    }

    override fun setHostsProgress(count: Int) {
        launch {
            binding.hostsCreated.setText(
                getString(R.string.n_hosts_shared, count).let {
                    countSpannable(it, count)
                },
                TextView.BufferType.SPANNABLE
            )
        }
    }

    override fun setInitialProgress(progress: Int) {
        launch {
            binding.completeStepProgress.setProgressCompat(progress, true)
        }
    }

    /**
     * Toggles only the result ring icon; the other rings and labels have their own visibility
     * methods.
     */
    override fun setContentVisible(visible: Boolean) {
        launch {
            binding.completeDashRing.setIconVisibility(visible)
        }
    }

    override fun setInitialLoading(enabled: Boolean) {
        launch {
            // Clears the callback the same way as setGroupsVisible, here for the result ring,
            // whose callbacks lead to the days and extension steps.
            binding.completeDashRing.setOnAnimationEnd { }
            binding.completeDashRing.setAnimating(enabled)
        }
    }

    /**
     * Changes only the icon; ring and bar colors are left to setLabelScheme.
     */
    override fun showExtendFailure() {
        launch {
            closeIcon?.let { binding.completeDashRing.setIcon(it) }
        }
    }

    override fun setLoading(enabled: Boolean) {
        launch {
            binding.completeDashRing.setIndeterminate(enabled)
        }
    }

    override fun showSyncCheck() {
        launch {
            binding.completeDashRing.reset()
        }
    }

    /**
     * Passes the remaining day count to the rejected destination as its navigation argument.
     */
    override fun showRemainingDays(remainingTrialDays: Int) {
        launch {
            findNavController().navigate(
                TeamTrialRequestExtensionScreenDirections.actionRejected(remainingTrialDays)
            )
        }
    }

    /**
     * onViewCreated restarts the flow when a result arrives on this entry under
     * retryLastRequestResultKey, from whichever destination posts it.
     */
    override fun showRetry() {
        launch {
            findNavController().navigate(
                TeamTrialRequestExtensionScreenDirections.actionEndOfTrialOops()
            )
        }
    }

    /**
     * The result stage is the only one whose step bar is recolored as well; the other scheme
     * methods touch only their rings.
     */
    override fun setLabelScheme(colorScheme: ColorScheme) {
        launch {
            binding.completeStepProgress.applyIndicatorColor(colorScheme)
            binding.completeDashRing.applyRingColors(colorScheme)
        }
    }

    override fun setGroupsScheme(colorScheme: ColorScheme) {
        launch {
            binding.groupsDashRing.applyRingColors(colorScheme)
        }
    }

    override fun setDaysLeftScheme(colorScheme: ColorScheme) {
        launch {
            binding.invitationsDashRing.applyRingColors(colorScheme)
        }
    }

    override fun setHostsScheme(colorScheme: ColorScheme) {
        launch {
            binding.hostsDashRing.applyRingColors(colorScheme)
        }
    }

    private fun setupWindowInsets() {
        // Hands the status bar and navigation bar inset types to WindowInsetsListener, which is
        // attached to the root.
        val listener = WindowInsetsListener(
            WindowInsetsCompat.Type.statusBars(),
            WindowInsetsCompat.Type.navigationBars()
        )
        ViewCompat.setOnApplyWindowInsetsListener(binding.root, listener)
    }

    private fun initProgressMax() {
        binding.groupsStepProgress.max = 100
        binding.hostsStepProgress.max = 100
        binding.completeStepProgress.max = 100
    }

    /**
     * The ring outline and its icon always share the scheme color.
     */
    private fun DashRingView.applyRingColors(colorScheme: ColorScheme) {
        val color = when (colorScheme) {
            ColorScheme.PrimaryScheme -> colorPrimary
            ColorScheme.WarningScheme -> colorOrange
            ColorScheme.ErrorScheme -> colorRed
            ColorScheme.InactiveScheme -> colorInactive
        }
        setColor(color)
        setIconColor(color)
    }

    private fun LinearProgressIndicator.applyIndicatorColor(colorScheme: ColorScheme) {
        val color = when (colorScheme) {
            ColorScheme.PrimaryScheme -> colorPrimary
            ColorScheme.WarningScheme -> colorOrange
            ColorScheme.ErrorScheme -> colorRed
            ColorScheme.InactiveScheme -> colorInactive
        }
        setIndicatorColor(color)
    }

    // Colors the count inside the text: primary when positive, red otherwise, always bold
    private fun countSpannable(text: String, count: Int): SpannableStringBuilder {
        // For example, a count of 0 in the n_hosts_shared text gives a bold red 0, and a count of
        // 5 gives a bold primary 5.
        val color = if (count > 0) colorPrimary else colorRed

        val spannableText = SpannableStringBuilder(text)
        // The count's digits are passed as the substring to style, so the spans rely on the
        // formatted text containing that number.
        return SpannableUtils.applySpans(
            spannableText,
            count.toString(),
            ForegroundColorSpan(color),
            StyleSpan(android.graphics.Typeface.BOLD)
        )
    }
}
