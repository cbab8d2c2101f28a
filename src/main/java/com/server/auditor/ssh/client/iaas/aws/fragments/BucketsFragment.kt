/*
 * Lists, as tappable folder rows, the S3 buckets reached with the key pair held in the activity's
 * AwsCredentialsViewModel. Once the view exists, it starts AwsBucketLoader with the access key,
 * secret and region. The loader's callbacks then drive the progress, the list and the message, and
 * cancel runs when the view goes away. A tapped row's bucket goes to the ConnectionPicker
 * listener: the one given to newInstance, or else the activity. BucketRowsAdapter, also used by
 * the credentials screen, holds the list and maps a tapped position back to its bucket.
 */
package com.server.auditor.ssh.client.iaas.aws.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.sftp.SftpItemViewHolder
import ch.ConnectionPicker
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.models.HostBucketWrapper
import databinding.ItemSftpBinding
import debugpanel.BucketsFragmentBinding

/**
 * Lists the buckets that the import form's key pair reaches, as folder rows; a tap picks the
 * bucket's connection.
 */
class BucketsFragment : Fragment(), BucketLoader.Callback {

    private var _binding: BucketsFragmentBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; any use outside that span throws
     * IllegalStateException.
     */
    private val binding get() = _binding ?: throw IllegalStateException()

    /**
     * Read at tap time: a listener set through newInstance wins, then the host activity if it
     * implements ConnectionPicker.Listener, else null and the tap does nothing.
     */
    private var connectionListener: ConnectionPicker.Listener? = null
        get() = field ?: activity as? ConnectionPicker.Listener
    private val bucketLoader: BucketLoader = AwsBucketLoader(this)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = BucketsFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.bucketsList.layoutManager = LinearLayoutManager(requireContext())
        binding.bucketsList.adapter = adapter
        val credentials = ViewModelProvider(requireActivity())[AwsCredentialsViewModel::class.java]
        // A LiveData with no value is sent as an empty string.
        bucketLoader.loadBuckets(
            credentials.accessKeyLiveData.value ?: "",
            credentials.secretKeyLiveData.value ?: "",
            credentials.regionLiveData.value ?: ""
        )
    }

    override fun onDestroyView() {
        // The loader is cancelled before the binding is cleared, because its callbacks write
        // through binding.
        bucketLoader.cancel()
        _binding = null
        super.onDestroyView()
    }

    override fun onLoading() {
        binding.progress.visibility = View.VISIBLE
        binding.message.visibility = View.GONE
    }

    override fun onBucketsResponse(buckets: List<HostBucketWrapper>) {
        adapter.show(buckets)
        binding.progress.visibility = View.GONE
        binding.message.setText(R.string.aws_no_buckets)
        // The no-buckets text is set on every response but is shown only when the list is empty.
        binding.message.visibility = if (buckets.isEmpty()) View.VISIBLE else View.GONE
    }

    override fun onOfflineError() = showMessage(R.string.aws_offline)

    override fun onBucketsError() = showMessage(R.string.aws_buckets_error)

    private fun showMessage(text: Int) {
        binding.progress.visibility = View.GONE
        binding.message.setText(text)
        binding.message.visibility = View.VISIBLE
    }

    private val adapter = BucketRowsAdapter { connectionListener?.onConnectionPicked(it) }

    companion object {
        fun newInstance(connectionListener: ConnectionPicker.Listener?) = BucketsFragment().apply {
            this.connectionListener = connectionListener
        }
    }
}

/** Buckets as folder rows; a tap picks the bucket. */
internal class BucketRowsAdapter(private val onPick: (HostBucketWrapper) -> Unit) : RecyclerView.Adapter<SftpItemViewHolder>() {

    private var buckets: List<HostBucketWrapper> = emptyList()

    /**
     * Replaces the whole list and redraws every row; there is no diff between the old and new
     * items.
     */
    fun show(buckets: List<HostBucketWrapper>) {
        this.buckets = buckets
        notifyDataSetChanged()
    }

    /**
     * The click handler looks up the position in the current list at tap time, so rows still pick
     * the right bucket after show() swaps the list.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = SftpItemViewHolder(
        ItemSftpBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    ) { position -> onPick(buckets[position]) }

    override fun onBindViewHolder(holder: SftpItemViewHolder, position: Int) {
        holder.bind(buckets[position], false)
        holder.bindDetails(buckets[position], true, false)
    }

    override fun getItemCount() = buckets.size
}
