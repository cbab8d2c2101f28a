/*
 * The snippet model is read from the database in onCreate, before any view exists, and its fields
 * are put into the layout in onViewCreated. root holds the layout only between onCreateView and
 * onDestroyView, and the field getters rely on it. Typing in the title asks MenuInvalidator to
 * refresh the menu, whose Save item follows whether the title is blank. Picking a vault stores the
 * item in promotedItem before the promotion check runs, and promotionLauncher goes on with that
 * stored item when the promotion ends with RESULT_OK.
 */
package com.server.auditor.ssh.client.fragments.snippets

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import app.di.DatabaseHolder
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.database.adapters.SnippetDBAdapter
import com.server.auditor.ssh.client.database.models.SnippetDBModel
import com.server.auditor.ssh.client.models.TypedEntityIdentifier
import com.server.auditor.ssh.client.navigation.NavigationPopUpWhenLargeActivity
import com.server.auditor.ssh.client.navigation.NavigationPopUpWhenLargeActivity.NavigationDestination
import com.server.auditor.ssh.client.navigation.NavigationPopUpWhenLargeActivity.SetupTeamVaultFlowStartDestination
import com.server.auditor.ssh.client.widget.CredentialsKindBottomSheet
import com.server.auditor.ssh.client.widget.CredentialsKindBottomSheetCallback
import com.server.auditor.ssh.client.widget.vaultselector.VaultSelectorView
import coroutines.launch
import data.Entity
import vaultflow.ProxyItem
import vaults.VaultSelectorSetup

/**
 * Edits a snippet's name and script (argument "snippetId"; none: a new snippet) and the vault it
 * is kept in. Save stores it and starts a full sync. A vault picked in the selector's sheet goes
 * through MultikeyPromotionCheck; a stored snippet can move to a team vault through the team vault
 * setup, whose result ActivityResultHandler reads.
 */
class SnippetEditorScreen : Fragment(), VaultSelectorView.VaultSelectorListener, CredentialsKindBottomSheetCallback {

    /**
     * Stays null while a new snippet is edited, until the first save. The move-to-team-vault menu
     * item is shown only when it is set.
     */
    private var snippet: SnippetDBModel? = null
    /**
     * The vault the snippet is kept in, written to encryptedWith on save. A new snippet starts
     * with null.
     */
    private var vaultId: Long? = null
    private var root: View? = null

    /**
     * Registered as a field so it exists before the fragment is created, as the Activity Result
     * API requires. The result is handed to ActivityResultHandler with this screen inside launch.
     */
    private val teamVaultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        launch { ActivityResultHandler(it, this@SnippetEditorScreen).run() }
    }

    /** The multikey item the promotion stands in for; "Try now" goes on with it. */
    private var promotedItem: ProxyItem? = null
    private val promotionLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        // Only RESULT_OK goes on, which MultikeyPromotionScreen's Try now returns. A cancelled
        // promotion, or no stored item, leaves the vault unchanged.
        if (it.resultCode == Activity.RESULT_OK) promotedItem?.let(::proceedWithSnippet)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        @Suppress("DEPRECATION")
        setHasOptionsMenu(true)
        // A missing argument and a missing key both read as -1, and any negative id means a new
        // snippet. An id of 12 looks up the stored snippet with local id 12.
        val id = arguments?.getLong(ARG_SNIPPET_ID, -1L) ?: -1L
        snippet = if (id < 0) null else getDatabase().getItemByLocalId(id)
        // A stored snippet keeps the vault it is already in.
        vaultId = snippet?.encryptedWith
    }

    /**
     * root is kept so the field getters, the menu and reloadSnippet can reach the layout.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.snippet_editor, container, false).also { root = it }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        reloadSnippet(snippet)
        // The selector opens on the snippet's current vault and reports clicks back to this
        // screen.
        VaultSelectorSetup.setup(view.findViewById(R.id.vault_selector), vaultId, this)
        titleField().doAfterTextChanged { launch { MenuInvalidator(this@SnippetEditorScreen).run() } }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment outlives its view. Clearing root lets the menu, reloadSnippet and
        // proceedWithSnippet tell that no view is there.
        root = null
    }

    /**
     * Both field getters throw if called while there is no view.
     */
    private fun titleField(): EditText = root!!.findViewById(R.id.snippet_title)

    private fun scriptField(): EditText = root!!.findViewById(R.id.snippet_script)

    @Deprecated("Deprecated in Java")
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) = inflater.inflate(R.menu.snippet_editor, menu)

    @Deprecated("Deprecated in Java")
    override fun onPrepareOptionsMenu(menu: Menu) {
        // root is checked first because titleField would throw without a view. Save is enabled
        // only for a title with some non-blank text, so a title of three spaces leaves it
        // disabled.
        menu.findItem(R.id.save_snippet)?.isEnabled = root != null && titleField().text.isNotBlank()
        menu.findItem(R.id.move_snippet_to_team_vault)?.isVisible = snippet != null
    }

    @Deprecated("Deprecated in Java")
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.move_snippet_to_team_vault) {
            snippet?.let { openSetupTeamVaultFlow(it) }
            return true
        }
        // A blank title is refused here too, so a Save picked while the menu is stale stores
        // nothing. Returning false leaves every other item unhandled.
        if (item.itemId != R.id.save_snippet || titleField().text.isBlank()) return false
        // A new snippet starts from an empty model and is inserted; a stored one is changed in
        // place and updated. Either way its status is set to STATUS_UPDATE before the write.
        val saved = snippet ?: SnippetDBModel("", "")
        saved.title = titleField().text.toString()
        saved.script = scriptField().text.toString()
        saved.encryptedWith = vaultId
        saved.status = Entity.STATUS_UPDATE
        if (snippet == null) getDatabase().insert(saved) else getDatabase().update(saved)
        // Keeping the saved model means a later save updates this row rather than inserting
        // another.
        snippet = saved
        // The full sync starts after the write, and then the whole activity is finished.
        DatabaseHolder.getInstance().syncServiceHelper.startFullSync()
        closeScreen()
        return true
    }

    fun getSyncableModel(): SnippetDBModel? = snippet

    fun getDatabase(): SnippetDBAdapter = DatabaseHolder.getInstance().snippetDBAdapter

    /**
     * Only replaces the model. Call reloadSnippet to show its fields.
     */
    fun setSnippet(item: SnippetDBModel?) {
        snippet = item
    }

    /** Shows the snippet's fields (a new snippet's are empty). */
    fun reloadSnippet(model: SnippetDBModel?) {
        // Does nothing without a view; onViewCreated shows the fields once the view exists.
        if (root == null) return
        titleField().setText(model?.title.orEmpty())
        scriptField().setText(model?.script.orEmpty())
    }

    fun closeScreen() {
        activity?.finish()
    }

    fun showMultikeyPromotion() = NavigationPopUpWhenLargeActivity.startForResult(
        promotionLauncher, requireContext(), NavigationDestination.MultikeyPromotionFlow
    )

    /** Keeps the snippet in the vault picked. */
    fun proceedWithSnippet(item: ProxyItem) {
        // Without a view, only vaultId changes. The selector opens on it the next time the view is
        // created.
        vaultId = item.vaultId
        root?.findViewById<VaultSelectorView>(R.id.vault_selector)?.updateSelectedVault(vaultId)
    }

    /** Moves a stored snippet to a new team vault through the team vault setup. */
    private fun openSetupTeamVaultFlow(stored: SnippetDBModel) = NavigationPopUpWhenLargeActivity.startForResult(
        teamVaultLauncher,
        requireContext(),
        NavigationDestination.SetupTeamVaultFlow(
            SetupTeamVaultFlowStartDestination.Onboarding(
                listOf(TypedEntityIdentifier(stored.idInDatabase, SnippetDBModel::class.java)),
                FUNNEL_ID
            )
        )
    )

    /**
     * The sheet is shown in the child fragment manager with the current vault and the title typed
     * so far.
     */
    override fun onVaultSelectorClicked() =
        CredentialsKindBottomSheet(this, ProxyItem(vaultId, titleField().text.toString()), true)
            .show(childFragmentManager, null)

    override fun onVaultFlowSelected(vaultFlowData: ProxyItem) {
        // Stored before the check runs, because promotionLauncher goes on with this item if the
        // promotion returns RESULT_OK.
        promotedItem = vaultFlowData
        launch { MultikeyPromotionCheck(vaultFlowData, this@SnippetEditorScreen).run() }
    }

    /**
     * Data received from the sheet takes the same path as a selection.
     */
    override fun onVaultFlowDataReceived(vaultFlowData: ProxyItem) = onVaultFlowSelected(vaultFlowData)

    override fun onVaultSheetConfirmed() = Unit

    companion object {
        const val ARG_SNIPPET_ID = "snippetId"
        /**
         * Passed to the team vault setup as its promotion id.
         */
        private const val FUNNEL_ID = "snippet_editor"
    }
}
