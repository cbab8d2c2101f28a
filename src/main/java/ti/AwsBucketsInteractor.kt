/*
 * connect checks the typed keys and hands them back through onCredentialsValidated. requestBuckets
 * or connectToBucket then go through reach. reach checks connectivity, remembers the pair for
 * reloadBuckets, builds the region and credentials, runs the S3 call on the IO dispatcher and
 * stores the pair on success. Success and refusal callbacks are switched to the main thread, while
 * onOfflineError and onLoading run on the caller's thread.
 */
package ti

import com.amazonaws.AmazonClientException
import com.amazonaws.auth.AWSCredentials
import com.amazonaws.auth.BasicAWSCredentials
import com.amazonaws.auth.BasicSessionCredentials
import com.amazonaws.regions.Region
import com.amazonaws.regions.Regions
import com.amazonaws.services.s3.AmazonS3Client
import com.amazonaws.services.s3.model.Bucket
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.TermiusApplication
import com.server.auditor.ssh.client.iaas.aws.fragments.AwsCredentialsViewModel
import com.server.auditor.ssh.client.iaas.aws.fragments.atS3Endpoint
import com.server.auditor.ssh.client.models.HostBucketWrapper
import com.server.auditor.ssh.client.sftp.fragments.SftpFragment
import fi.AwsCredentials
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import network.checkInternetConnection

/**
 * Checks an AWS key pair and reaches S3 with it: lists its buckets or opens one named bucket. The
 * pair that worked is kept, and offered the next time. Results go to the listener.
 */
class AwsBucketsInteractor(private val listener: AwsBucketsListener) {

    interface AwsBucketsListener {
        fun onLoading()
        fun onBucketsResponse(buckets: MutableList<out HostBucketWrapper>)
        fun onBucketConnected(bucket: HostBucketWrapper)
        fun onOfflineError()
        fun onCredentialsLoaded(credentials: AwsCredentials)
        fun onCredentialsCleared()
        fun onCredentialsValidated(credentials: AwsCredentials)
        fun onSpecificBucketEnabledChanged(isEnabled: Boolean)
        fun onAccessKeyError(errorMessage: String)
        fun onSecretKeyError(errorMessage: String)
        fun onSessionTokenError(errorMessage: String)
        fun onInvalidCredentials()
        fun onInvalidBucketCredentials()
    }

    /**
     * Set by every reach that gets past the online check, even if S3 then refuses the pair;
     * initialize clears it.
     */
    private var lastCredentials: AwsCredentials? = null

    fun initialize() {
        lastCredentials = null
    }

    fun loadSavedCredentials() {
        val saved = AwsCredentialsViewModel.storedCredentials()
        // Nothing is reported when no access key is stored; the bucket switch follows whether a
        // bucket name was kept.
        if (saved.accessKey.isNotEmpty()) {
            listener.onCredentialsLoaded(saved)
            listener.onSpecificBucketEnabledChanged(saved.bucketName.isNotBlank())
        }
    }

    /** Refused when a key is blank; without a specific bucket its name is dropped. */
    fun connect(credentials: AwsCredentials, isBucketEnable: Boolean) {
        val required = TermiusApplication.getInstance().getString(R.string.required_field)
        // With both keys blank, only the access key error fires; a passing pair loses its bucket
        // name when the switch is off.
        when {
            credentials.accessKey.isBlank() -> listener.onAccessKeyError(required)
            credentials.secretKey.isBlank() -> listener.onSecretKeyError(required)
            else -> listener.onCredentialsValidated(if (isBucketEnable) credentials else credentials.copy(bucketName = ""))
        }
    }

    suspend fun reloadBuckets() {
        // Always repeats as a bucket listing, even when the last call opened one bucket; nothing
        // happens before any request.
        lastCredentials?.let { requestBuckets(it) }
    }

    suspend fun requestBuckets(credentials: AwsCredentials) = reach(credentials, listener::onInvalidCredentials) { s3, region ->
        val buckets = s3.listBuckets().map { HostBucketWrapper(SftpFragment.S3Connection(credentials.accessKey, credentials.secretKey, it, region)) }
        withContext(Dispatchers.Main) { listener.onBucketsResponse(buckets.toMutableList()) }
    }

    suspend fun connectToBucket(credentials: AwsCredentials) = reach(credentials, listener::onInvalidBucketCredentials) { s3, region ->
        s3.listObjects(credentials.bucketName)
        val bucket = HostBucketWrapper(SftpFragment.S3Connection(credentials.accessKey, credentials.secretKey, Bucket(credentials.bucketName), region))
        withContext(Dispatchers.Main) { listener.onBucketConnected(bucket) }
    }

    /** Runs the S3 call off the main thread when online; a refused key pair goes to onRefused. */
    private suspend fun reach(credentials: AwsCredentials, onRefused: () -> Unit, call: suspend (AmazonS3Client, String) -> Unit) {
        var online = false
        // online is read as soon as checkInternetConnection returns, so a result not given through
        // the callback by then counts as offline.
        checkInternetConnection { online = it }
        // Offline stops before onLoading, so lastCredentials keeps its earlier pair.
        if (!online) return listener.onOfflineError()
        listener.onLoading()
        lastCredentials = credentials
        // A blank region means Regions.DEFAULT_REGION; otherwise the typed name is looked up.
        val region = if (credentials.region.isBlank()) Region.getRegion(Regions.DEFAULT_REGION) else Region.getRegion(credentials.region)
        // A session token switches to temporary session credentials; otherwise the plain key pair
        // is used.
        val keys: AWSCredentials = if (credentials.sessionToken.isBlank()) BasicAWSCredentials(credentials.accessKey, credentials.secretKey)
            else BasicSessionCredentials(credentials.accessKey, credentials.secretKey, credentials.sessionToken)
        withContext(Dispatchers.IO) {
            try {
                call(AmazonS3Client(keys, region).atS3Endpoint(), region.name)
                // Stored only after the call finishes without exception, so a refused pair is
                // never kept.
                AwsCredentialsViewModel.keepCredentials(credentials.accessKey, credentials.secretKey, credentials.bucketName, region.name)
            } catch (exception: AmazonClientException) {
                withContext(Dispatchers.Main) { onRefused() }
            }
        }
    }
}
