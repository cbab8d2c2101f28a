/*
 * Shows the AWS S3 credentials form and hands its input to AwsCredentialsPresenter, which answers
 * through the AwsCredentialsView methods here. The connect button clears the old field errors,
 * builds AwsCredentials from the four fields, and passes it to the presenter with the switch
 * state. Answers come back as a bucket list, a message, field errors or a pick. When the presenter
 * calls selectBucket, the bucket is set as the activity's RESULT_OK extra and the activity
 * finishes. Every view is looked up by id on each call, so these methods need the fragment's view
 * to exist.
 */
package com.server.auditor.ssh.client.iaas.aws.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputLayout
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.contracts.AwsCredentialsView
import com.server.auditor.ssh.client.iaas.aws.AwsImportActivity
import com.server.auditor.ssh.client.models.HostBucketWrapper
import com.server.auditor.ssh.client.presenters.sftp.AwsCredentialsPresenter
import fi.AwsCredentials
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter

/**
 * The AWS S3 credentials screen: a key pair (with a session token for temporary keys) and, when
 * a specific bucket is on, its name; then the buckets to pick from. The picked bucket's connection
 * goes back to the caller as the activity's result.
 */
class AwsCredentialsScreen : MvpAppCompatFragment(), AwsCredentialsView {

    private val presenter by moxyPresenter { AwsCredentialsPresenter() }

    /**
     * A tapped row's bucket goes to presenter.onBucketConnected; it reaches selectBucket only if
     * the presenter sends that command.
     */
    private val adapter = BucketRowsAdapter { presenter.onBucketConnected(it) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.aws_credentials_screen, container, false)

    /**
     * requireView() throws when the fragment has no view, for example before onCreateView or after
     * onDestroyView.
     */
    private fun <T : View> view(id: Int): T = requireView().findViewById(id)

    private fun text(id: Int) = view<TextView>(id).text.toString()

    private fun error(layout: Int, errorMessage: String?) {
        // An empty message counts as none: error(id, "") and error(id, null) both clear the
        // field's error.
        view<TextInputLayout>(layout).error = errorMessage?.ifEmpty { null }
    }

    override fun initView() {
        view<RecyclerView>(R.id.buckets_list).layoutManager = LinearLayoutManager(requireContext())
        view<RecyclerView>(R.id.buckets_list).adapter = adapter
        // The switch only shows or hides the bucket field; its checked state is read again when
        // connect is pressed.
        view<CompoundButton>(R.id.specific_bucket_switch).setOnCheckedChangeListener { _, checked ->
            view<View>(R.id.specific_bucket_layout).visibility = if (checked) View.VISIBLE else View.GONE
        }
        view<View>(R.id.close_button).setOnClickListener { presenter.close() }
        view<View>(R.id.connect_button).setOnClickListener {
            // Errors from the last try are cleared first, so only the presenter's new answer can
            // set any.
            listOf(R.id.access_key_layout, R.id.secret_key_layout, R.id.session_token_layout, R.id.specific_bucket_layout).forEach { error(it, null) }
            val credentials = AwsCredentials(
                text(R.id.edit_for_access_key), text(R.id.edit_for_secret_key),
                text(R.id.edit_for_session_token), text(R.id.edit_for_specific_bucket)
            )
            // The bucket name is always passed, even with the switch off; the switch state goes
            // alongside it for the presenter to use.
            presenter.connect(credentials, view<CompoundButton>(R.id.specific_bucket_switch).isChecked)
        }
    }

    override fun showBuckets(buckets: List<HostBucketWrapper>) {
        showLoading(false)
        adapter.show(buckets)
        // An empty list goes back through the presenter rather than straight to showEmptyBuckets,
        // so the message follows the presenter's command path; a non-empty list hides any earlier
        // message.
        if (buckets.isEmpty()) presenter.showEmptyBuckets() else view<View>(R.id.message).visibility = View.GONE
    }

    private fun message(text: Int) {
        showLoading(false)
        view<TextView>(R.id.message).apply { setText(text); visibility = View.VISIBLE }
    }

    override fun showEmptyBuckets() = message(R.string.aws_no_buckets)

    override fun showOfflineError() = message(R.string.aws_offline)

    override fun selectBucket(bucket: HostBucketWrapper) {
        // The caller reads the bucket back as a Serializable HostBucketWrapper under
        // AwsImportActivity.EXTRA_PICKED_CONNECTION.
        requireActivity().setResult(android.app.Activity.RESULT_OK, Intent().putExtra(AwsImportActivity.EXTRA_PICKED_CONNECTION, bucket))
        requireActivity().finish()
    }

    override fun showAccessKeyError(errorMessage: String) = error(R.id.access_key_layout, errorMessage)

    override fun showSecretKeyError(errorMessage: String) = error(R.id.secret_key_layout, errorMessage)

    override fun showSessionTokenError(errorMessage: String) = error(R.id.session_token_layout, errorMessage)

    override fun showBucketNameError(errorMessage: String) = error(R.id.specific_bucket_layout, errorMessage)

    override fun setAccessKey(accessKey: String) = view<TextView>(R.id.edit_for_access_key).setText(accessKey)

    override fun setSecretKey(secretKey: String) = view<TextView>(R.id.edit_for_secret_key).setText(secretKey)

    override fun setSessionToken(sessionToken: String) = view<TextView>(R.id.edit_for_session_token).setText(sessionToken)

    override fun setBucketName(bucketName: String) = view<TextView>(R.id.edit_for_specific_bucket).setText(bucketName)

    override fun setSpecificBucketEnabled(isEnabled: Boolean) {
        view<CompoundButton>(R.id.specific_bucket_switch).isChecked = isEnabled
        // Visibility is set here as well, because setting isChecked to the value the switch
        // already has does not fire the change listener.
        view<View>(R.id.specific_bucket_layout).visibility = if (isEnabled) View.VISIBLE else View.GONE
    }

    override fun showLoading(isLoading: Boolean) {
        view<View>(R.id.progress).visibility = if (isLoading) View.VISIBLE else View.GONE
    }

    override fun reset() {
        // Empties the list and hides the message, but leaves the fields, the errors and the
        // progress as they are.
        adapter.show(emptyList())
        view<View>(R.id.message).visibility = View.GONE
    }

    override fun close() = requireActivity().finish()
}
