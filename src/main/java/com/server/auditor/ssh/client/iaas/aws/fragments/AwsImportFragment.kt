/*
 * Collects AWS access key, secret key, an optional bucket name and a region, keeps them in a view
 * model scoped to the activity, and checks them against S3 on a single background thread. Each
 * text field writes its edits into the view model's LiveData, and observers write LiveData back
 * into the fields only when the text differs. Tapping view buckets either opens one named bucket
 * directly through the connection listener or lists all buckets and swaps in a bucket list
 * fragment. onCreate must obtain the view model before onViewCreated and setupViews read it.
 */
package com.server.auditor.ssh.client.iaas.aws.fragments

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.Toast

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider

import ch.ConnectionPicker

import com.amazonaws.AmazonClientException
import com.amazonaws.auth.BasicAWSCredentials
import com.amazonaws.regions.Region
import com.amazonaws.regions.Regions
import com.amazonaws.services.s3.AmazonS3Client
import com.amazonaws.services.s3.model.Bucket
import com.google.android.material.button.MaterialButton
import com.google.android.material.materialswitch.MaterialSwitch
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.TermiusStorage
import com.server.auditor.ssh.client.models.HostBucketWrapper
import com.server.auditor.ssh.client.sftp.fragments.SftpFragment

import debugpanel.FragmentAwsImportBinding

import app.analytics.AvoAnalytics

import fi.HelpDialog

import `in`.ValidationManager

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import java.util.concurrent.Executors

import mg.BaseFragment

import om.SimpleTextWatcher

import timber.log.Timber

class AwsImportFragment : BaseFragment() {

    private lateinit var accessKeyValidationManager: ValidationManager
    private lateinit var secretTokenValidationManager: ValidationManager

    private lateinit var awsCredentialsViewModel: AwsCredentialsViewModel
    
    private var _binding: FragmentAwsImportBinding? = null
    /**
     * Reading binding outside the span from onCreateView until the binding is cleared throws
     * IllegalStateException instead of returning null.
     */
    private val binding get() = _binding ?: throw IllegalStateException()

    /**
     * One thread means S3 requests launched by repeated taps run one after another, never in
     * parallel, and never on the main thread.
     */
    private val ioDispatcher = Executors.newFixedThreadPool(1).asCoroutineDispatcher()
    private val scopeJob = Job()
    private val coroutineScope = CoroutineScope(ioDispatcher + scopeJob)

    /**
     * The getter prefers a listener passed to newInstance and otherwise uses the host activity if
     * it implements the interface, so it may still be null.
     */
    private var connectionListener: ConnectionPicker.Listener? = null
        get() = field ?: activity as? ConnectionPicker.Listener

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = FragmentAwsImportBinding.inflate(inflater, container, false)

        val root = binding.root

        return wrapContent(root)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.helpButton.setOnClickListener {
            showHelpDialog()
        }

        // Fields are filled from the view model before the watchers below are attached, so these
        // setText calls do not write the same values back.
        binding.credentials.editForAccessKey.setText(awsCredentialsViewModel.accessKeyLiveData.value)
        binding.credentials.editForSecretKey.setText(awsCredentialsViewModel.secretKeyLiveData.value)
        binding.editForSpecificBucket.setText(awsCredentialsViewModel.specificBucketLiveData.value)
        binding.credentials.editForAccessKey.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                super.afterTextChanged(s)
                // Any edit clears an error left by a failed connection attempt on that field.
                binding.credentials.accessKeyLayout.error = null
                awsCredentialsViewModel.accessKeyLiveData.value = s.toString()
            }
        })
        binding.credentials.editForSecretKey.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                super.afterTextChanged(s)
                binding.credentials.secretKeyLayout.error = null
                awsCredentialsViewModel.secretKeyLiveData.value = s.toString()
            }
        })
        binding.editForSpecificBucket.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                super.afterTextChanged(s)
                binding.specificBucketLayout.error = null
                awsCredentialsViewModel.specificBucketLiveData.value = s.toString()
            }
        })

        // Each manager pairs an input layout with its edit text; showValidationErrors uses them
        // when a key is missing.
        accessKeyValidationManager = ValidationManager(binding.credentials.accessKeyLayout, binding.credentials.editForAccessKey)
        secretTokenValidationManager = ValidationManager(binding.credentials.secretKeyLayout, binding.credentials.editForSecretKey)

        // Watchers and observers form a loop that stops itself: typing "A" sets LiveData to "A",
        // the observer finds the field already reads "A" and skips setText, so no further change
        // event fires.
        awsCredentialsViewModel.accessKeyLiveData.observe(viewLifecycleOwner) { onAccessKeyLiveDataChanged(it) }
        awsCredentialsViewModel.secretKeyLiveData.observe(viewLifecycleOwner) { onSecretKeyLiveDataChanged(it) }
        awsCredentialsViewModel.regionLiveData.observe(viewLifecycleOwner) { onRegionLiveDataChanged(it) }
        awsCredentialsViewModel.specificBucketLiveData.observe(viewLifecycleOwner) { onBucketLiveDataChanged(it) }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // setupViews runs only after the view exists and the view model is set, because it reads
        // both the binding and isKeepCredentials.
        setupViews()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.aws_import_menu, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // This item exists only when onCreate enabled the options menu, meaning stored credentials
        // were found.
        if (item.getItemId() == R.id.forget_aws_credentials) {
            // Only after the user confirms does the code clear the credentials, recompute the
            // switch's visibility and hide the item, since nothing is left to forget.
            ConfirmDialogHelper.show(activity) { di, which ->
                di.dismiss()
                awsCredentialsViewModel.clearAwsCredentials()
                updateSwitchVisibility()
                item.setVisible(false)
            }
            return true
        }
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val activity: FragmentActivity? = getActivity()
        if (activity != null) {
            // The view model is tied to the activity, so fragments sharing that activity see the
            // same credentials. If the fragment is not yet attached, the field stays unset and
            // later reads throw.
            awsCredentialsViewModel = ViewModelProvider(activity)[AwsCredentialsViewModel::class.java]
        }
        val keyStorage = TermiusStorage.getInstance().keyValueStorage
        // A missing entry falls back to an empty array, so the menu appears only when at least one
        // of the two stored byte entries holds data.
        setHasOptionsMenu(
            keyStorage.getBytes("6177735F6163636573735F6B6579", ByteArray(0)).isNotEmpty() ||
                keyStorage.getBytes("6177735F7365637265745F6B6579", ByteArray(0)).isNotEmpty()
        )
    }

    override fun onDestroy() {
        // Cancelling the job makes any coroutine still running stop at its next suspension point,
        // such as the withContext switch to the main thread, so it does not touch the fragment
        // after destruction.
        scopeJob.cancel()
        super.onDestroy()
    }

    private fun setupViews() {
        val layout = binding.root.findViewById<FrameLayout>(R.id.import_action_container)
        val inflater = LayoutInflater.from(layout.context)

        // Clearing the container first means a second call replaces the action layout rather than
        // stacking another copy.
        layout.removeAllViews()
        inflater.inflate(R.layout.aws_view_buckets_action_layout, layout, true)

        val keepCredentialsSwitch = binding.root.findViewById<MaterialSwitch>(R.id.save_credentials_switch)
        val viewBucketsButton = binding.root.findViewById<MaterialButton>(R.id.view_buckets_button)

        // The saved state is applied before the listener is attached, so restoring it does not
        // count as a user change.
        keepCredentialsSwitch.isChecked = awsCredentialsViewModel.isKeepCredentials
        keepCredentialsSwitch.setOnCheckedChangeListener { button: CompoundButton, checked: Boolean ->
            onKeepCredentialsChanged(
                button,
                checked
            )
        }
        viewBucketsButton.setOnClickListener { view: View -> onViewBucketsClicked(view) }
    }

    private fun onAccessKeyLiveDataChanged(it: String) {
        setAccessKeyField(it)
    }

    private fun onSecretKeyLiveDataChanged(it: String) {
        setSecretKeyField(it)
    }

    private fun onRegionLiveDataChanged(it: String) {
        setRegionField(it)
    }

    private fun onBucketLiveDataChanged(it: String) {
        setBucketField(it)
        // A region can be picked only while no bucket name is entered; typing "logs" disables the
        // region field, and clearing it enables it again.
        binding.regionTextView.setEnabled(TextUtils.isEmpty(it))
    }

    private fun setAccessKeyField(accessKey: String) {
        val accessKeyText = binding.credentials.editForAccessKey.text.toString()

        if (accessKeyText != accessKey) {
            binding.credentials.editForAccessKey.setText(accessKey)
            // Switch visibility is recomputed only when the view model changed the field's text,
            // not on every observer call.
            updateSwitchVisibility()
        }
    }

    private fun setSecretKeyField(secretKey: String) {
        val secretKeyText = binding.credentials.editForSecretKey.text.toString()

        if (secretKeyText != secretKey) {
            binding.credentials.editForSecretKey.setText(secretKey)
            updateSwitchVisibility()
        }
    }

    private fun setRegionField(region: String) {
        val chooseRegionText = getString(R.string.choose_region)

        // An empty region shows the choose-region prompt and a non-empty one shows its name;
        // either branch skips setText when the text already matches.
        if (TextUtils.isEmpty(region) && chooseRegionText != binding.regionTextView.text.toString()) {
            binding.regionTextView.setText(R.string.choose_region)
        } else if (!TextUtils.isEmpty(region) && binding.regionTextView.text.toString() != region) {
            binding.regionTextView.text = region
        }
    }

    private fun setBucketField(bucket: String) {
        val bucketText = binding.editForSpecificBucket.text.toString()

        if (bucketText != bucket) {
            binding.editForSpecificBucket.setText(bucket)
        }
    }

    private fun updateSwitchVisibility() {
        val keepCredentialsSwitch = binding.root.findViewById<MaterialSwitch>(R.id.save_credentials_switch)
        val accessKey = awsCredentialsViewModel.accessKeyLiveData.value
        val secretKey = awsCredentialsViewModel.secretKeyLiveData.value
        // The keep-credentials switch is hidden once both keys in the view model are non-empty and
        // shown when either is empty or null.
        if (!TextUtils.isEmpty(accessKey) && !TextUtils.isEmpty(secretKey)) {
            keepCredentialsSwitch.visibility = View.GONE
        } else {
            keepCredentialsSwitch.visibility = View.VISIBLE
        }
    }

    private fun onKeepCredentialsChanged(button: CompoundButton, checked: Boolean) {
        awsCredentialsViewModel.isKeepCredentials = checked
    }

    private fun onViewBucketsClicked(view: View) {
        connectToS3()
    }

    private fun connectToS3() {
        AvoAnalytics.getInstance().sendAwsImportViewBucketsEvent()

        // Null LiveData values become empty strings, so the checks below treat unset and empty the
        // same way.
        val accessKey = awsCredentialsViewModel.accessKeyLiveData.value ?: ""
        val secretKey = awsCredentialsViewModel.secretKeyLiveData.value ?: ""
        val bucketName = awsCredentialsViewModel.specificBucketLiveData.value ?: ""

        val regionName = awsCredentialsViewModel.regionLiveData.value ?: ""

        if (!TextUtils.isEmpty(accessKey) && !TextUtils.isEmpty(secretKey)) {
            binding.credentials.accessKeyLayout.error = null
            binding.credentials.secretKeyLayout.error = null

            // With no region chosen the SDK default region is used. A named region is looked up by
            // its string.
            val region = if (regionName.isNotEmpty()) Region.getRegion(regionName) as Region else Region.getRegion(Regions.DEFAULT_REGION)

            val credentials = BasicAWSCredentials(accessKey, secretKey)
            
            coroutineScope.launch {
                // The client is built on the background thread, together with the network calls
                // below.
                val amazonS3Client = AmazonS3Client(credentials, region).atS3Endpoint()

                if (bucketName.isNotEmpty()) {
                    try {
                        // Listing objects serves only as a check that the bucket exists and these
                        // keys can read it; any failure surfaces as AmazonClientException.
                        amazonS3Client.listObjects(bucketName) //check Bucket exists

                        // Saving credentials and handing off the connection run on the main
                        // thread, because they touch view model state and the host UI.
                        withContext(Dispatchers.Main) {
                            keepS3Credentials(
                                accessKey, secretKey, bucketName, region.name
                            )

                            AvoAnalytics.getInstance().sendAwsImportSuccessEvent()
                            // With a bucket name, the user skips the bucket list and the S3
                            // connection goes straight to the listener. If no listener is present,
                            // nothing happens.
                            connectionListener?.onConnectionPicked(HostBucketWrapper(SftpFragment.S3Connection(
                                accessKey, secretKey, Bucket(
                                    bucketName
                                ), region.name
                            )))
                        }
                    } catch (exception: AmazonClientException) {
                        // The failure event is sent from the background thread before switching to
                        // the main thread.
                        AvoAnalytics.getInstance().sendAwsImportFailureEvent(exception.message)

                        withContext(Dispatchers.Main) {
                            Timber.e(exception)

                            // Errors are shown only while the fragment is resumed, so a failure
                            // that arrives after the user left the screen does not update the
                            // fields.
                            if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                                binding.credentials.accessKeyLayout.error = getString(R.string.aws_s3_access_key_invalid)
                                binding.credentials.secretKeyLayout.error = getString(R.string.aws_s3_secret_token_invalid)
                                // Bad keys, a missing bucket or denied access all throw the same
                                // exception type, so all three fields are marked.
                                binding.specificBucketLayout.error =
                                    getString(R.string.aws_s3_specific_bucket_name_invalid)
                            }
                        }
                    }
                } else {
                    try {
                        // With no bucket named, listing all buckets checks the keys and region
                        // before the bucket list opens.
                        amazonS3Client.listBuckets()
                        
                        withContext(Dispatchers.Main) {
                            keepS3Credentials(
                                accessKey, secretKey, bucketName, region.name
                            )
                            openBucketsFragment()
                        }

                        // In this branch the success event is sent after the main-thread block
                        // returns, whereas the named-bucket branch sends it inside that block.
                        AvoAnalytics.getInstance().sendAwsImportSuccessEvent()
                    } catch (exception: AmazonClientException) {
                        AvoAnalytics.getInstance().sendAwsImportFailureEvent(exception.message)

                        withContext(Dispatchers.Main) {
                            Timber.e(exception)

                            if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                                binding.credentials.accessKeyLayout.error = getString(R.string.aws_s3_access_key_invalid)
                                binding.credentials.secretKeyLayout.error = getString(R.string.aws_s3_secret_token_invalid)
                            }
                        }
                    }
                }
            }
        } else {
            // The S3 request is sent only when both keys are non-empty; an empty region alone does
            // not block it.
            showValidationErrors()
        }
    }

    private fun keepS3Credentials(
        accessKey: String,
        secretKey: String,
        bucketName: String,
        region: String
    ) {
        // Credentials are saved only when the switch is on; otherwise they live only in the view
        // model.
        if (awsCredentialsViewModel.isKeepCredentials) {
            awsCredentialsViewModel.keepAwsS3Credentials(accessKey, secretKey, bucketName, region)
        }
    }

    private fun showValidationErrors() {
        // Required-field checks are registered on both key fields through their validation
        // managers.
        accessKeyValidationManager.addValidation(R.string.required_field) { isNonEmpty(it) }
        secretTokenValidationManager.addValidation(R.string.required_field) { isNonEmptyInput(it) }
        // The region toast depends only on the region being empty. It appears on this path only
        // when a key is missing too.
        if (TextUtils.isEmpty(awsCredentialsViewModel.regionLiveData.value)) {
            Toast.makeText(activity, R.string.incorrect_region, Toast.LENGTH_LONG).show()
        }
    }

    private fun isNonEmpty(s: String) = !TextUtils.isEmpty(s)

    private fun isNonEmptyInput(s: String) = !TextUtils.isEmpty(s)

    private fun showHelpDialog() {
        HelpDialog(activity).show()
    }

    private fun openBucketsFragment() {
        // The transaction is committed only while the fragment is at least started, because
        // committing after state has been saved throws IllegalStateException.
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            activity?.supportFragmentManager?.beginTransaction()?.replace(R.id.container, BucketsFragment.newInstance(connectionListener))?.commit()
        }
    }

    companion object {
        /**
         * Builds the fragment with an explicit listener that the getter prefers over the activity.
         * The same listener is passed on to the bucket list fragment.
         */
        fun newInstance(connectionListener: ConnectionPicker.Listener?): AwsImportFragment {
            return AwsImportFragment().apply {
                // The listener is kept only in this field, not in fragment arguments. An instance
                // recreated through the no-argument constructor hands picks to its activity instead.
                this.connectionListener = connectionListener
            }
        }
    }
}
