/*
 * Edits a group's SSH settings, host chain and telnet settings on one scrolling screen. onCreate
 * loads the group, its parent and the stored values into fields. onCreateView builds both editors
 * on one binding and fills them from those fields. The save menu item writes everything back and
 * finishes the activity with RESULT_OK. The chain launcher's callback can replace the chain and
 * rebinds the SSH editor.
 */
package hosteditor

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.MenuProvider
import androidx.lifecycle.Lifecycle
import app.di.DatabaseHolder
import app.ui.telnet.SshConfigEditorView
import app.ui.telnet.TelnetConfigEditorFragment
import com.server.auditor.ssh.client.models.properties.TelnetProperties
import storage.TelnetPropertiesStore
import vaultflow.ProxyItem
import base.BaseMvpFragment
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.database.models.GroupDBModel
import com.server.auditor.ssh.client.models.ChainingHost
import com.server.auditor.ssh.client.models.properties.SshProperties
import com.server.auditor.ssh.client.navigation.NavigationPopUpWhenLargeActivity
import com.server.auditor.ssh.client.onboarding.OnboardingActivity
import debugpanel.ConfigEditorBinding
import groupconfig.findGroupChain
import groupconfig.findGroupSshProperties
import groupconfig.saveGroupChain
import groupconfig.saveGroupSshProperties
import vault.VaultFlowData

/**
 * The group editor's settings: the SSH section of the group whose local id the arguments give
 * (EXTRA_GROUP_ID) with its host chain and its telnet section, inheriting from its parent group; the save item stores them.
 */
class RootFragmentHolder : BaseMvpFragment() {

    /**
     * Set in onCreate; saving and the vault flow read it afterwards.
     */
    private lateinit var group: GroupDBModel
    /**
     * Null for a top-level group, and the editors then get null as the parent.
     */
    private var parentGroup: GroupDBModel? = null
    private lateinit var sshProperties: SshProperties
    /**
     * Non-null only between onCreateView and onDestroyView, so saving and rebinding do nothing
     * without a view.
     */
    private var sshEditor: SshConfigEditorView? = null
    private lateinit var telnetProperties: TelnetProperties
    private var telnetEditor: TelnetConfigEditorFragment? = null
    /**
     * Starts as the stored chain and is replaced by the chain editor's result; while null, save
     * writes no chain.
     */
    private var chain: ChainingHost? = null
    private val chainLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        // Only result code 2402 replaces the chain, but every result rebinds the editor.
        if (it.resultCode == 2402) chain = it.data?.getSerializableExtra("extraChainKey") as ChainingHost
        refreshEditor()
    }

    private val menuProvider = object : MenuProvider {
        override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) = menuInflater.inflate(R.menu.editor_menu, menu)

        override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
            if (menuItem.itemId != R.id.save) return false
            // Without an SSH editor (no view) the save returns false here before anything is
            // written.
            saveGroupSshProperties(group, sshEditor?.collectPropertiesForSave() ?: return false)
            chain?.let { saveGroupChain(group, it) }
            TelnetPropertiesStore.saveForGroup(group, telnetEditor?.getPropertiesWithoutIdentity() ?: return false)
            // The opening activity gets RESULT_OK only after all the writes above have run.
            requireActivity().setResult(Activity.RESULT_OK)
            requireActivity().finish()
            return true
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing EXTRA_GROUP_ID reads as 0 through getLong's default, and requireArguments
        // throws when there are no arguments at all.
        group = DatabaseHolder.getInstance().groupDBAdapter.getItemByLocalId(requireArguments().getLong(EXTRA_GROUP_ID))
        parentGroup = group.parentGroupId?.let { DatabaseHolder.getInstance().groupDBAdapter.getItemByLocalId(it) }
        // A group with no stored SSH settings starts from default SshProperties.
        sshProperties = findGroupSshProperties(group.idInDatabase) ?: SshProperties()
        telnetProperties = TelnetPropertiesStore.loadForGroup(group.idInDatabase)
        // Null when the group has no stored chain; bindEditor then shows an empty one.
        chain = findGroupChain(group.idInDatabase)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = ConfigEditorBinding.inflate(inflater, container, false)
        val editor = SshConfigEditorView(requireContext(), this, parentFragmentManager, chainLauncher, "group", parentGroup, binding)
        // Assigned before bindEditor, which returns early while sshEditor is null.
        sshEditor = editor
        editor.attachToFragment()
        editor.applyConfig(sshProperties)
        bindEditor()
        // Shares the SSH editor's binding, so both sections sit in the same layout.
        telnetEditor = TelnetConfigEditorFragment(requireContext(), this, parentFragmentManager, parentGroup, binding).apply {
            attachToFragment()
            setProperties(telnetProperties)
            fillViews()
            bindGroupModel(parentGroup)
        }
        // Tied to the view's lifecycle, the save item appears only while the view is resumed and
        // goes away with the view.
        requireActivity().addMenuProvider(menuProvider, viewLifecycleOwner, Lifecycle.State.RESUMED)
        return ScrollView(requireContext()).apply { addView(binding.root) }
    }

    private fun bindEditor() {
        val editor = sshEditor ?: return
        editor.bindProperties()
        editor.onParentGroupChanged(parentGroup)
        // The group's own chain, or an empty one, is shown next to the parent's chain. The
        // parent's chain is looked up by a parent id that may be null.
        editor.bindHostChain(chain ?: ChainingHost(emptyList(), ""), findGroupChain(group.parentGroupId), parentGroup?.title.orEmpty())
        if (sshProperties.isUseMosh) editor.disableMoshSwitchLater() else editor.enableMoshSwitchLater()
    }

    /** What was typed stays while a picker covers the screen. */
    override fun onDestroyView() {
        // Each editor is asked for its values before its reference is cleared, because
        // onCreateView builds new editors for the next view.
        sshEditor?.collectProperties()
        sshEditor = null
        telnetEditor?.getValidatedProperties()
        telnetEditor = null
        super.onDestroyView()
    }

    override fun showUpgradeScreen() = OnboardingActivity.start(requireActivity(), 111)

    override fun refreshEditor() = bindEditor()

    /**
     * Opens the team vault setup at its onboarding step with this single VaultFlowData.
     */
    override fun startVaultFlow(isUpdateOperation: Boolean, vaultFlowData: VaultFlowData) =
        NavigationPopUpWhenLargeActivity.navigate(
            requireActivity(),
            NavigationPopUpWhenLargeActivity.NavigationDestination.SetupTeamVaultFlow(
                NavigationPopUpWhenLargeActivity.SetupTeamVaultFlowStartDestination.Onboarding(listOf(vaultFlowData), "")
            )
        )

    /** The vault flow for the group's telnet credentials. */
    fun openVaultFlow(isUpdateOperation: Boolean, @Suppress("UNUSED_PARAMETER") item: ProxyItem) =
        startVaultFlow(isUpdateOperation, VaultFlowData("group", group.idInDatabase))

    companion object {
        // Key for the group's local id in the fragment arguments, read with getLong in onCreate.
        const val EXTRA_GROUP_ID = "group_id"
    }
}
