/*
 * Lists the S3 buckets that a key pair can reach and reports them through the callback.
 * loadBuckets first asks checkInternetConnection whether loading may go ahead; startLoad then
 * either reports an offline error, or signals loading, runs the S3 request on a single worker
 * thread and delivers the result back on the main dispatcher. Every load shares the supervisor job
 * and the worker dispatcher, and cancel tears both down together.
 */
package com.server.auditor.ssh.client.iaas.aws.fragments

import android.text.TextUtils
import com.amazonaws.AmazonClientException
import com.amazonaws.auth.BasicAWSCredentials
import com.amazonaws.regions.Region
import com.amazonaws.regions.Region.getRegion
import com.amazonaws.regions.Regions.DEFAULT_REGION
import com.amazonaws.services.s3.AmazonS3Client
import com.server.auditor.ssh.client.models.HostBucketWrapper
import com.server.auditor.ssh.client.sftp.fragments.SftpFragment
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import network.checkInternetConnection
import java.util.concurrent.Executors

class AwsBucketLoader(val callback: BucketLoader.Callback) : BucketLoader {
    /**
     * A SupervisorJob keeps a failure in one launched load from cancelling the other loads in the
     * same scope.
     */
    private val job: CompletableJob = SupervisorJob()
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.Main + job)
    /**
     * One thread means overlapping loads run one after another rather than in parallel.
     */
    private val dispatcher: ExecutorCoroutineDispatcher = Executors.newFixedThreadPool(1).asCoroutineDispatcher()

    override fun loadBuckets(accessKey: String, secretKey: String, regionName: String) {
        checkInternetConnection { canLoad ->
            startLoad(accessKey, secretKey, regionName, canLoad)
        }
    }

    /**
     * Cancelling the supervisor job stops pending loads and their callbacks; the job is not
     * recreated, so later loads on this instance will not run. The worker thread is released.
     */
    override fun cancel() {
        job.cancel()
        dispatcher.close()
    }

    private fun startLoad(key: String, secret: String, region: String, canLoad: Boolean) {
        if (canLoad) {
            callback.onLoading()
            // The launched coroutine starts on Main, so the callbacks after withContext also run
            // on the main thread.
            scope.launch {
                val result = withContext(dispatcher) {
                    val result = ArrayList<HostBucketWrapper>()
                    val basicAWSCredentials = BasicAWSCredentials(key, secret)
                    try {
                        // A blank or unknown name falls back to DEFAULT_REGION. For example, "" or
                        // an unrecognised name for which getRegion returns null both end up with
                        // the default region.
                        val awsRegion: Region =
                            if (!TextUtils.isEmpty(region) && getRegion(region) != null) {
                                getRegion(region)
                            } else {
                                getRegion(DEFAULT_REGION)
                            }
                        val s3 = AmazonS3Client(basicAWSCredentials, awsRegion).atS3Endpoint()
                        val buckets = s3.listBuckets()
                        for (b in buckets) {
                            // Each bucket keeps the caller's region string, not awsRegion, so a
                            // fallback to the default region is not recorded in the connection.
                            result.add(
                                HostBucketWrapper(
                                    SftpFragment.S3Connection(key, secret, b, region)
                                )
                            )
                        }
                    } catch (e: IllegalArgumentException) {
                        // Ignored; whatever was collected is returned
                    } catch (ace: AmazonClientException) {
                        // Refused keys or a failed request: no list to return
                        return@withContext null
                    }
                    return@withContext result
                }
                // Null only comes from the AmazonClientException branch. An empty list, from
                // having no buckets or from an early IllegalArgumentException, still goes to
                // onBucketsResponse.
                if (result == null) callback.onBucketsError() else callback.onBucketsResponse(result)
            }
        } else {
            // The offline path reports immediately and never uses the scope or the worker thread.
            callback.onOfflineError()
        }
    }
}
