/*
 * Builds a one-choice list of all SSH keys from the database and marks the one whose id came in
 * the arguments. It reports the tapped key's local id to whichever result listener was set last.
 */
package encryptionkeys

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.di.DatabaseHolder
import com.server.auditor.ssh.client.R
import pickers.pickerRows

/**
 * Lists the vault's SSH keys, the one given as "current_encrypted_with" marked; the picked key's
 * local id goes to the result listener.
 */
class EncryptionKeyFragment : Fragment() {

    private var resultListener: ResultHandler.ResultListener? = null

    /**
     * All three setters share this one slot, so the last one called wins.
     */
    fun setResultListener(listener: ResultHandler.ResultListener) {
        resultListener = listener
    }

    fun setOnIdentityPickedListener(listener: ResultHandler.ResultListener) = setResultListener(listener)

    fun setOnKeyPickedListener(listener: ResultHandler.ResultListener) = setResultListener(listener)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val keys = DatabaseHolder.getInstance().sshKeyDBAdapter.itemList
        // Without arguments or without the entry, the id is -1; indexOfFirst then passes -1 when
        // no key has the id.
        val current = arguments?.getLong("current_encrypted_with", -1) ?: -1
        return pickerRows(requireContext(), R.id.credentials_list, keys.map { it.label }, keys.indexOfFirst { it.idInDatabase == current }) {
            resultListener?.onResult(keys[it].idInDatabase)
        }
    }
}
