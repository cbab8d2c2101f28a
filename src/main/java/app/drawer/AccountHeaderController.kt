/*
 * Builds three alternative account headers (no account, free, paid) into a NavigationView drawer,
 * pads them below the status bar, and shows at most one of them depending on the user's plan. All
 * setup happens in the constructor, and only when the activity's lifecycle is at least
 * INITIALIZED. It then subscribes to notification state, so each emission refreshes the account
 * name on all three headers. loadAccountInfo is the outside entry point: it maps a UserType to a
 * menu state, switches header visibility, and fills in badges, display name and avatar for the
 * chosen header.
 */
package app.drawer

import android.os.Build
import android.view.View
import android.view.WindowInsets
import androidx.core.view.ViewCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import app.history.AvatarLoader
import app.history.ImageLoader
import app.sync.UserRepository
import com.google.android.material.navigation.NavigationView
import com.server.auditor.ssh.client.app.TermiusStorage as AppStorage
import com.server.auditor.ssh.client.models.FreeAccountState
import com.server.auditor.ssh.client.models.FreeAccountType
import com.server.auditor.ssh.client.models.NoAccountState
import com.server.auditor.ssh.client.models.PaidAccountState
import com.server.auditor.ssh.client.models.UserMenuState
import com.server.auditor.ssh.client.models.UserType
import com.server.auditor.ssh.client.navigation.NotificationsInteractor
import com.server.auditor.ssh.client.navigation.NotificationsState
import com.server.auditor.ssh.client.navigation.SshNavigationDrawerActivity
import com.server.auditor.ssh.client.widget.FreeAccountMenuHeader
import com.server.auditor.ssh.client.widget.NoAccountMenuHeader
import com.server.auditor.ssh.client.widget.PaidAccountMenuHeader
import di.AppServiceLocator.INSTANCE as ServiceLocator
import kotlinx.coroutines.runBlocking

/**
 * The free and paid headers share onClickListener, the no-account header gets its own listener,
 * and all three headers share the bell listener.
 */
class AccountHeaderController(
    val activity: SshNavigationDrawerActivity,
    parentHeaderView: View,
    navigationView: NavigationView,
    onClickListener: View.OnClickListener,
    onNoAccountClickListener: View.OnClickListener,
    onBellClickListener: View.OnClickListener,
) {
    private val app = AppStorage.getInstance()
    /**
     * Built lazily, so the key-value repository is first read when loadAccountInfo reaches a free
     * or paid branch.
     */
    private val repository: UserRepository by lazy { UserRepository(app.insensitiveKeyValueRepository) }
    private val helper = ImageLoader()
    private val avatarLoader = AvatarLoader()
    /**
     * These lateinit headers are assigned only inside init's guard, so any method that touches
     * them before that branch has run throws UninitializedPropertyAccessException.
     */
    private lateinit var noAccountMenuHeader: NoAccountMenuHeader
    private lateinit var freeAccountMenuHeader: FreeAccountMenuHeader
    private lateinit var paidAccountMenuHeader: PaidAccountMenuHeader
    private lateinit var notificationsInteractor: NotificationsInteractor

    init {
        if (activity.lifecycle.currentState.isAtLeast(Lifecycle.State.INITIALIZED)) {

            noAccountMenuHeader = NoAccountMenuHeader(activity)
            freeAccountMenuHeader = FreeAccountMenuHeader(activity)
            paidAccountMenuHeader = PaidAccountMenuHeader(activity)

            // On API 30 and above, the status bar inset is read once from the current window
            // metrics, ignoring visibility, so the padding is fixed at construction time.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val insets = activity.window
                    .windowManager
                    .getCurrentWindowMetrics()
                    .windowInsets
                    .getInsetsIgnoringVisibility(WindowInsets.Type.statusBars())
                val topPadding = insets.top
                noAccountMenuHeader.setPadding(0, topPadding, 0, 0)
                freeAccountMenuHeader.setPadding(0, topPadding, 0, 0)
                paidAccountMenuHeader.setPadding(0, topPadding, 0, 0)
            } else {
                // Below API 30, padding is reapplied each time insets are dispatched to the parent
                // header, and the insets are returned unchanged.
                ViewCompat.setOnApplyWindowInsetsListener(parentHeaderView) { header, insets ->
                    val topPadding = insets.systemWindowInsetTop
                    noAccountMenuHeader.setPadding(0, topPadding, 0, 0)
                    freeAccountMenuHeader.setPadding(0, topPadding, 0, 0)
                    paidAccountMenuHeader.setPadding(0, topPadding, 0, 0)
                    insets
                }
            }

            // All three headers stay attached to the drawer; switching plans only changes which
            // one is visible.
            navigationView.addHeaderView(noAccountMenuHeader)
            navigationView.addHeaderView(freeAccountMenuHeader)
            navigationView.addHeaderView(paidAccountMenuHeader)

            // Every header starts hidden until loadAccountInfo chooses one.
            freeAccountMenuHeader.setVisibility(View.GONE)
            noAccountMenuHeader.setVisibility(View.GONE)
            paidAccountMenuHeader.setVisibility(View.GONE)

            freeAccountMenuHeader.setOnClickListener(onClickListener)
            freeAccountMenuHeader.setOnBellClickListener(onBellClickListener)
            noAccountMenuHeader.setOnClickListener(onNoAccountClickListener)
            noAccountMenuHeader.setOnBellClickListener(onBellClickListener)
            paidAccountMenuHeader.setOnClickListener(onClickListener)
            paidAccountMenuHeader.setOnBellClickListener(onBellClickListener)

            // This must be assigned before startObserving, because observeNotifications reads
            // notificationsInteractor.
            notificationsInteractor = ServiceLocator.getNotificationsInteractor()
            startObserving(this.activity)
        }
    }

    /**
     * Runs on every notification emission. With no active session all three headers are cleared.
     * Otherwise the free and paid headers show loading, the no-account header hides it, and the
     * name is written to all three whether or not they are visible.
     */
    private fun updateAccountName(accountName: String) {
        val isLoggedIn: Boolean = ServiceLocator.getTagRepository().isSessionActive()
        if (isLoggedIn.not()) {
            freeAccountMenuHeader.clearUserInfo()
            paidAccountMenuHeader.clearUserInfo()
            noAccountMenuHeader.clearUserInfo()
        } else {
            freeAccountMenuHeader.showLoading()
            paidAccountMenuHeader.showLoading()
            noAccountMenuHeader.hideLoading()
            paidAccountMenuHeader.setAccountName(accountName)
            freeAccountMenuHeader.setAccountName(accountName)
            noAccountMenuHeader.setAccountName(accountName)
        }
    }

    private fun observeNotifications(owner: LifecycleOwner) {
        val notificationsObserver: LiveData<NotificationsState> = notificationsInteractor.getNotificationsLiveData()
        // LiveData ties this observer to the owner's lifecycle, delivering only while the owner is
        // active and removing the observer when it is destroyed.
        notificationsObserver.observe(owner) { newState -> updateAccountName(newState.accountName) }
    }

    private fun startObserving(owner: LifecycleOwner) {
        observeNotifications(owner)
    }

    /**
     * Undefined is split on app.isSignedIn: signed in gives the Free variant, otherwise
     * NoAccountState. Starter and ProTrial become their own free variants, and every other listed
     * type collapses to PaidAccountState. As an expression this when must be exhaustive, so adding
     * a UserType requires mapping it here.
     */
    private fun mapUserType(userType: UserType): UserMenuState = when (userType) {
        UserType.Undefined -> when {
            app.isSignedIn -> FreeAccountState(FreeAccountType.Free)
            else -> NoAccountState
        }

        is UserType.Starter -> FreeAccountState(FreeAccountType.Starter)
        is UserType.ProTrial -> FreeAccountState(FreeAccountType.ProTrial)

        is UserType.Pro,
        is UserType.TeamTrialWithPro,
        is UserType.TeamOwner,
        is UserType.TeamMember,
        is UserType.BusinessTeamOwner,
        is UserType.BusinessTeamMember,
        is UserType.TeamTrialOwner,
        is UserType.Enterprise,
        is UserType.GitHubStudent,
        is UserType.GitHubTeacher -> PaidAccountState
    }
    /**
     * Only toggles loading on the no-account header; visibility and content are left as they are.
     */
    fun updateNoAccountHeader() {
        noAccountMenuHeader.showLoading()
    }

    /**
     * Starter shows its badge and the upgrade button. ProTrial shows the trial badge and the
     * upgrade button. Free hides both badges and the button and shows only the go-pro label.
     */
    private fun updateFreeHeader(state: FreeAccountState) {
        when (state.accountType) {
            FreeAccountType.Starter -> {
                freeAccountMenuHeader.setStarterBadgeVisible(show = true)
                freeAccountMenuHeader.setTrialBadgeVisible(show = false)
                freeAccountMenuHeader.setUpgradeButtonVisible(show = true)
                freeAccountMenuHeader.setGoProLabelVisible(show = false)
            }

            FreeAccountType.ProTrial -> {
                freeAccountMenuHeader.setStarterBadgeVisible(show = false)
                freeAccountMenuHeader.setTrialBadgeVisible(show = true)
                freeAccountMenuHeader.setUpgradeButtonVisible(show = true)
                freeAccountMenuHeader.setGoProLabelVisible(show = false)
            }

            FreeAccountType.Free -> {
                freeAccountMenuHeader.setStarterBadgeVisible(show = false)
                freeAccountMenuHeader.setTrialBadgeVisible(show = false)
                freeAccountMenuHeader.setUpgradeButtonVisible(show = false)
                freeAccountMenuHeader.setGoProLabelVisible(show = true)
            }
        }
    }

    /**
     * Each menu state matches exactly one of the three type checks, so exactly one header ends up
     * visible.
     */
    private fun updateHeaderVisibility(state: UserMenuState) {
        noAccountMenuHeader.setVisibility(if (state is NoAccountState) View.VISIBLE else View.GONE)
        freeAccountMenuHeader.setVisibility(if (state is FreeAccountState) View.VISIBLE else View.GONE)
        paidAccountMenuHeader.setVisibility(if (state is PaidAccountState) View.VISIBLE else View.GONE)
    }

    /**
     * Returns Unit for the no-account case, the user id as Long for free or paid, or null when no
     * user id is stored. runBlocking makes the caller wait for the whole update.
     */
    fun loadAccountInfo(userType: UserType): Any? = runBlocking {
        when (val state = mapUserType(userType)) {
            is NoAccountState -> {
                updateHeaderVisibility(state)
            }

            is FreeAccountState -> {
                updateHeaderVisibility(state)
                updateFreeHeader(state)
                val accountName = repository.getAccountName()
                val username = app.apiKey?.username.orEmpty()
                // A blank account name falls back to the API key's username. For example, an
                // account name of "  " with no API key yields an empty display name.
                val displayName = accountName.takeIf { it.isNotBlank() } ?: username
                freeAccountMenuHeader.setDisplayName(displayName)
                // Returning early here leaves the display name already set but keeps whatever
                // avatar the header had before.
                val userId = app.userId ?: return@runBlocking null
                val finalUserId = userId.toLong()
                val avatarUri =
                    ServiceLocator.getAvatarCache().findAvatarUri(activity, finalUserId)
                // A cached avatar wins. Otherwise an initials avatar is drawn, with its color
                // derived from the id and username and its initials from the username and account
                // name.
                if (avatarUri != null) {
                    freeAccountMenuHeader.setAvatar(avatarUri)
                } else {
                    val avatarColor = helper.getAvatarColor(finalUserId, username)
                    val initials = avatarLoader.getInitials(username, accountName)
                    freeAccountMenuHeader.setInitialsAvatar(avatarColor, initials)
                }
                finalUserId
            }

            is PaidAccountState -> {
                // Same steps as the free branch but without badge updates, and aimed at the paid
                // header.
                updateHeaderVisibility(state)
                val accountName = repository.getAccountName()
                val username = app.apiKey?.username.orEmpty()
                val displayName = accountName.takeIf { it.isNotBlank() } ?: username
                paidAccountMenuHeader.setDisplayName(displayName)
                val userId = app.userId ?: return@runBlocking null
                val finalUserId = userId.toLong()
                val avatarUri =
                    ServiceLocator.getAvatarCache().findAvatarUri(activity, finalUserId)
                if (avatarUri != null) {
                    paidAccountMenuHeader.setAvatar(avatarUri)
                } else {
                    val avatarColor = helper.getAvatarColor(finalUserId, username)
                    val initials = avatarLoader.getInitials(username, accountName)
                    paidAccountMenuHeader.setInitialsAvatar(avatarColor, initials)
                }
                finalUserId
            }
        }
    }

    companion object {
        private val EMPTY_BYTES = byteArrayOf()
    }
}
