/*
 * Declares the commands a presenter sends to the AWS S3 credentials screen: filling the four
 * fields and the specific-bucket switch, showing errors for each field, loading, the bucket list
 * or its empty and offline messages, and picking, resetting or closing. AwsCredentialsScreen
 * carries them out, and AwsCredentialsViewState passes each one on to it.
 */
package com.server.auditor.ssh.client.contracts

import com.server.auditor.ssh.client.models.HostBucketWrapper
import moxy.MvpView

/** The AWS S3 credentials screen: the key pair form, then its buckets to pick from. */
interface AwsCredentialsView : MvpView {
    fun initView()
    fun showBuckets(buckets: List<HostBucketWrapper>)
    fun showOfflineError()
    fun selectBucket(bucket: HostBucketWrapper)
    fun showEmptyBuckets()
    fun showAccessKeyError(errorMessage: String)
    fun showSecretKeyError(errorMessage: String)
    fun showSessionTokenError(errorMessage: String)
    fun showBucketNameError(errorMessage: String)
    fun setAccessKey(accessKey: String)
    fun setSecretKey(secretKey: String)
    fun setSessionToken(sessionToken: String)
    fun setBucketName(bucketName: String)
    fun setSpecificBucketEnabled(isEnabled: Boolean)
    fun showLoading(isLoading: Boolean)
    fun reset()
    fun close()
}
