/*
 * Base class for the end-of-trial pages. It owns the view binding of the shared layout and gives
 * subclasses showPage to fill it, plus helpers to finish the flow, open a link, read the flow
 * mode, and sync before checking the account status. The binding exists only between onCreateView
 * and onDestroyView, and page updates run inside launch and read the binding there.
 */
package com.server.auditor.ssh.client.fragments.premium.trial

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import app.di.DatabaseHolder
import com.server.auditor.ssh.client.app.TermiusStorage
import com.server.auditor.ssh.client.navigation.EndOfTrialActivity
import databinding.TrialEndPageBinding
import launcher.launch
import moxy.MvpAppCompatFragment

/**
 * Base of the pages shown when a trial ends: a title, a message and up to three buttons on the
 * trial_end_page layout.
 */
abstract class TrialEndPageScreen : MvpAppCompatFragment() {

    private var _binding: TrialEndPageBinding? = null
    /**
     * Throws IllegalStateException when read outside the view's lifetime instead of returning
     * null.
     */
    protected val binding get() = _binding ?: throw IllegalStateException()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        _binding = TrialEndPageBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the destroyed view is not held while the fragment lives on, for example on
        // the back stack.
        _binding = null
    }

    /**
     * Fills the page: its title, its message and a button for each label and action, in the order
     * primary, secondary, tertiary; a button with no label stays hidden.
     */
    protected fun showPage(title: Int, message: CharSequence, vararg buttons: Pair<Int, () -> Unit>) {
        launch {
            binding.title.setText(title)
            binding.message.text = message
            // Buttons are matched by position: with two pairs, primary and secondary are shown and
            // tertiary is hidden. Pairs after the third are ignored.
            listOf(binding.primaryButton, binding.secondaryButton, binding.tertiaryButton).forEachIndexed { index, button ->
                val labelAndAction = buttons.getOrNull(index)
                button.isVisible = labelAndAction != null
                labelAndAction?.let { (label, action) ->
                    button.setText(label)
                    // A listener is set only on shown buttons; a hidden button keeps any earlier
                    // listener.
                    button.setOnClickListener { action() }
                }
            }
        }
    }

    protected fun finishFlow() {
        launch { requireActivity().finish() }
    }

    protected fun openUrl(url: String) {
        // Uri.parse does not check the string, and startActivity throws ActivityNotFoundException
        // if no app can view it.
        launch { startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url))) }
    }

    /** The mode the end-of-trial flow was opened in, handed to its first page as an argument. */
    protected fun <T : EndOfTrialActivity.Mode> mode(): T =
        @Suppress("UNCHECKED_CAST") (requireArguments().getSerializable(EndOfTrialActivity.EXTRA_MODE) as T)

    /**
     * Syncs the account, then reports whether the account's status has left [expiredStatus], as
     * the server sets it once the plan has changed.
     */
    protected fun syncAndCheckStatusLeft(expiredStatus: String, onResult: (Boolean) -> Unit) {
        launch {
            // join waits for the sync, so the status read next is the synced one.
            DatabaseHolder.getInstance().syncServiceHelper.startProfileAndBulkSync().join()
            val status = TermiusStorage.getInstance().insensitiveKeyValueRepository.getString("key_account_user_type", null)
            // A missing status reads as null, which counts as having left the expired status.
            onResult(status != expiredStatus)
        }
    }
}
