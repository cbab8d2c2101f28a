/*
 * Lets the user choose a local folder through the system document-tree picker and hands it to
 * LocalStoragePickerPresenter. The presenter drives the screen through the LocalStoragePickerView
 * methods, and the fragment routes each click back to a presenter method. The view-facing methods
 * wrap their work in launch. When a host is chosen, it is returned to the hosting activity as a
 * result and the activity finishes.
 */
package com.server.auditor.ssh.client.iaas.aws.fragments

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.content.Intent.ACTION_OPEN_DOCUMENT_TREE
import android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION
import android.content.Intent.FLAG_GRANT_WRITE_URI_PERMISSION
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.documentfile.provider.DocumentFile
import androidx.navigation.fragment.findNavController
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.contracts.sftp.LocalStoragePickerView
import com.server.auditor.ssh.client.models.Host
import com.server.auditor.ssh.client.presenters.sftp.LocalStoragePickerPresenter
import debugpanel.LocalStoragePickerBinding
import launcher.launch
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter

class SftpLocalStoragePicker : MvpAppCompatFragment(), LocalStoragePickerView {

    companion object {
        private const val INTENT_EXTRA_SELECTED_LOCAL_HOST = "selected_local_host"
        /**
         * This is a custom result code, not RESULT_OK, so the receiving activity has to compare
         * against this value.
         */
        private const val RESULT_OK_LOCAL_HOST_SELECTED = 1000
    }

    private var _binding: LocalStoragePickerBinding? = null
    /**
     * Access is valid only between onCreateView and onDestroyView; outside that window _binding is
     * null and this throws IllegalStateException.
     */
    private val binding: LocalStoragePickerBinding
        get() = _binding ?: throw IllegalStateException()

    private val presenter: LocalStoragePickerPresenter by moxyPresenter(factory = ::createPresenter)

    private fun createPresenter(): LocalStoragePickerPresenter = LocalStoragePickerPresenter()

    /**
     * The launcher is registered in a property initializer, so registration happens while the
     * fragment is being constructed, before it starts, as the Activity Result API requires.
     */
    private val folderPickerLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(StartActivityForResult(), ::onFolderPicked)

    override fun setupViews() {
        launch {
            binding.vhPfFillingTextView13.setOnClickListener { presenter.onBackClick() }
            binding.firstLevelDirectoryName.setOnClickListener { presenter.onFirstLevelDirectorySelected() }
            binding.secondLvlDirectoryName.setOnClickListener { presenter.onSecondLevelDirectorySelected() }
            binding.thirdLvlDirectoryName.setOnClickListener { presenter.onThirdLevelDirectorySelected() }
            binding.shouldSeeMoreDirectories.setOnClickListener { presenter.onShowMoreDirectoriesClick() }
            binding.common.title.text = getString(R.string.local_directory_selection_title)
            binding.common.navigationIcon.setOnClickListener { presenter.onCloseClick() }
        }
    }

    override fun launchFolderPicker() {
        launch {
            val intent = Intent(ACTION_OPEN_DOCUMENT_TREE)
            folderPickerLauncher.launch(intent)
        }
    }

    /**
     * A cancelled picker, a missing Intent or a missing URI all end here without telling the
     * presenter.
     */
    private fun onFolderPicked(result: ActivityResult) {
        if (result.resultCode == RESULT_OK && result.data != null) {
            val uri = result.data?.data
            if (uri != null) {
                // Taking a persistable grant keeps read and write access to the chosen tree after
                // this process ends, instead of only for the returned Intent.
                requireContext().contentResolver.takePersistableUriPermission(
                    uri,
                    FLAG_GRANT_READ_URI_PERMISSION or FLAG_GRANT_WRITE_URI_PERMISSION
                )

                // fromTreeUri can return null; in that case the permission is still held but the
                // presenter is never notified.
                val directory = DocumentFile.fromTreeUri(requireContext(), uri)
                if (directory != null) {
                    presenter.onFolderPicked(directory)
                }
            }
        }
    }

    override fun onNavigateBack() {
        launch {
            // When the picker is the first destination there is nothing to pop, so the activity is
            // finished instead.
            if (findNavController().previousBackStackEntry != null) {
                findNavController().navigateUp()
            } else {
                requireActivity().finish()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = LocalStoragePickerBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // The binding is dropped so that it does not hold the destroyed view hierarchy while the
        // fragment itself lives on.
        _binding = null
        super.onDestroyView()
    }

    /**
     * Fills at most three rows, in order, from the first three entries, and ignores any extra
     * entries. With two names, the first and second rows are shown and the third row is left
     * untouched. An empty list changes nothing, and no row is hidden here.
     */
    override fun showDirectories(directories: List<String>) {
        launch {
            val directoriesIterator = directories.iterator()
            if (directoriesIterator.hasNext()) {
                binding.vhPfFillingTextView11.visibility = View.VISIBLE
                binding.firstLevelDirectoryName.text = directoriesIterator.next()
                binding.firstLevelDirectoryName.visibility = View.VISIBLE
            }
            if (directoriesIterator.hasNext()) {
                binding.vhPfFillingTextView9.visibility = View.VISIBLE
                binding.secondLvlDirectoryName.text = directoriesIterator.next()
                binding.secondLvlDirectoryName.visibility = View.VISIBLE
            }
            if (directoriesIterator.hasNext()) {
                binding.vhPfFillingTextView12.visibility = View.VISIBLE
                binding.thirdLvlDirectoryName.text = directoriesIterator.next()
                binding.thirdLvlDirectoryName.visibility = View.VISIBLE
            }
        }
    }

    override fun onHostSelected(host: Host) {
        launch {
            // putExtra with a Host needs Host to be Parcelable or Serializable so it can travel in
            // the result Intent.
            requireActivity().setResult(
                RESULT_OK_LOCAL_HOST_SELECTED,
                Intent().apply {
                    putExtra(INTENT_EXTRA_SELECTED_LOCAL_HOST, host)
                }
            )
            requireActivity().finish()
        }
    }
}
