/*
 * Records each AwsCredentialsView command under a string key and passes it on to the attached
 * screen, through CommandViewState's keep or once. Field values, field errors, loading, the bucket
 * list, the empty message and the view setup go through keep. The offline error, the bucket pick,
 * reset and close go through once. Each command has its own key except the two that share
 * "buckets".
 */
package com.server.auditor.ssh.client.contracts

import com.server.auditor.ssh.client.models.HostBucketWrapper

class AwsCredentialsViewState : CommandViewState<AwsCredentialsView>(), AwsCredentialsView {
    override fun initView() = keep("initView") { it.initView() }
    /**
     * showBuckets and showEmptyBuckets both use the key "buckets", so the list and the empty
     * message are filed under one entry; every other command has a key of its own.
     */
    override fun showBuckets(buckets: List<HostBucketWrapper>) = keep("buckets") { it.showBuckets(buckets) }
    override fun showOfflineError() = once("showOfflineError") { it.showOfflineError() }
    override fun selectBucket(bucket: HostBucketWrapper) = once("selectBucket") { it.selectBucket(bucket) }
    override fun showEmptyBuckets() = keep("buckets") { it.showEmptyBuckets() }
    override fun showAccessKeyError(errorMessage: String) = keep("accessKeyError") { it.showAccessKeyError(errorMessage) }
    override fun showSecretKeyError(errorMessage: String) = keep("secretKeyError") { it.showSecretKeyError(errorMessage) }
    override fun showSessionTokenError(errorMessage: String) = keep("sessionTokenError") { it.showSessionTokenError(errorMessage) }
    override fun showBucketNameError(errorMessage: String) = keep("bucketNameError") { it.showBucketNameError(errorMessage) }
    override fun setAccessKey(accessKey: String) = keep("setAccessKey") { it.setAccessKey(accessKey) }
    override fun setSecretKey(secretKey: String) = keep("setSecretKey") { it.setSecretKey(secretKey) }
    override fun setSessionToken(sessionToken: String) = keep("setSessionToken") { it.setSessionToken(sessionToken) }
    override fun setBucketName(bucketName: String) = keep("setBucketName") { it.setBucketName(bucketName) }
    override fun setSpecificBucketEnabled(isEnabled: Boolean) = keep("setSpecificBucketEnabled") { it.setSpecificBucketEnabled(isEnabled) }
    override fun showLoading(isLoading: Boolean) = keep("showLoading") { it.showLoading(isLoading) }
    override fun reset() = once("reset") { it.reset() }
    override fun close() = once("close") { it.close() }
}
