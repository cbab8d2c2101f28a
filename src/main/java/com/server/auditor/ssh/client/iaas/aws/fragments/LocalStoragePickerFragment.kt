/*
 * Shows a screen of five option rows, driven by an MVP presenter that calls back into it through
 * the LocalStoragePickerView methods. Clicks on the rows go to the presenter. The presenter can
 * then ask the fragment to open the system document-tree picker, fill rows with directory names,
 * or pass on a chosen host. A picked tree is kept with persistable read and write permission and
 * handed back to the presenter as a DocumentFile. Every view callback runs inside
 * launchWhenStarted, so it waits until the fragment is at least started, by which point
 * onCreateView has set the binding.
 */
package com.server.auditor.ssh.client.iaas.aws.fragments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.documentfile.provider.DocumentFile
import androidx.lifecycle.lifecycleScope
import com.server.auditor.ssh.client.contracts.sftp.LocalStoragePickerView
import com.server.auditor.ssh.client.models.Host
import com.server.auditor.ssh.client.presenters.sftp.LocalStoragePickerPresenter
import debugpanel.LocalStoragePickerBinding
import hostselection.HostSelectionScreen
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter

class LocalStoragePickerFragment : MvpAppCompatFragment(), LocalStoragePickerView {

    private var _binding: LocalStoragePickerBinding? = null
    /**
     * Non-null access to _binding; it throws IllegalStateException if read before onCreateView has
     * inflated the layout.
     */
    private val binding: LocalStoragePickerBinding
        get() { return _binding ?: throw IllegalStateException() }

    /**
     * Reading this returns the listener given to newInstance, or else the host activity if it
     * implements HostSelectionScreen.Listener; when neither applies it is null and selectHost does
     * nothing.
     */
    private var listener: HostSelectionScreen.Listener? = null
        get() = field ?: activity as? HostSelectionScreen.Listener

    private val presenter by moxyPresenter { LocalStoragePickerPresenter() }

    // Keeps read and write access to the picked directory tree across restarts
    private val pickerLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult ->
        val code = activityResult.resultCode
        val data = activityResult.data

        // Any other result code, such as RESULT_CANCELED when the user backs out, is ignored and
        // the presenter hears nothing.
        if (code == Activity.RESULT_OK) {
            val uri = data?.data
            uri?.let {
                requireContext().contentResolver.takePersistableUriPermission(
                    it,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                )
                // The result of fromTreeUri may be null, and then the pick is dropped and the presenter
                // is never told.
                DocumentFile.fromTreeUri(requireContext(), it)?.let { userPickedDirectory ->
                    presenter.onDirectoryPicked(userPickedDirectory)
                }
            }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(listener: HostSelectionScreen.Listener): LocalStoragePickerFragment {
            return LocalStoragePickerFragment().apply {
                // The listener lives only in this field, not in the arguments Bundle, so a
                // fragment recreated by the system without going through newInstance hands the
                // host to its activity instead.
                this.listener = listener
            }
        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // attachToRoot is false because the fragment manager adds the returned root view to the
        // container itself.
        _binding = LocalStoragePickerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun setupButtons() {
        lifecycleScope.launchWhenStarted {
            with (binding) {
                // Each of the five rows maps to its own presenter method, so the presenter alone
                // decides what a row does.
                firstOption.setOnClickListener { presenter.selectFirstOption() }
                secondOption.setOnClickListener { presenter.selectSecondOption() }
                thirdOption.setOnClickListener { presenter.selectThirdOption() }
                fourthOption.setOnClickListener { presenter.selectFourthOption() }
                fifthOption.setOnClickListener { presenter.selectFifthOption() }
            }
        }
    }

    override fun openDocumentTree() {
        lifecycleScope.launchWhenStarted {
            // The tree URI the user picks comes back through pickerLauncher above.
            val intent = Intent(Intent.ACTION_OPEN_DOCUMENT_TREE)
            pickerLauncher.launch(intent)
        }
    }

    override fun showDirectories(directories: List<String>) {
        lifecycleScope.launchWhenStarted {
            // One shared iterator fills the second, third and fourth rows in order. A list of two
            // names sets the second and third rows and leaves the fourth as it was, and any names
            // past the third are ignored. An empty list changes nothing, and the first and fifth
            // rows are never touched here.
            directories.iterator().run {
                if (hasNext()) {
                    with (binding) {
                        secondOptionDivider.visibility = View.VISIBLE
                        secondOption.text = next()
                        secondOption.visibility = View.VISIBLE
                    }
                }
                if (hasNext()) {
                    with (binding) {
                        thirdOptionDivider.visibility = View.VISIBLE
                        thirdOption.text = next()
                        thirdOption.visibility = View.VISIBLE
                    }
                }
                if (hasNext()) {
                    with (binding) {
                        fourthOptionDivider.visibility = View.VISIBLE
                        fourthOption.text = next()
                        fourthOption.visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    /**
     * Hands the chosen host to the listener set in newInstance, else to the activity.
     */
    override fun selectHost(host: Host) {
        lifecycleScope.launchWhenStarted {
            listener?.onHostSelected(host)
        }
    }



    /**
     * Nothing needs doing when the view is hidden.
     */
    override fun onHidden() = Unit
}
