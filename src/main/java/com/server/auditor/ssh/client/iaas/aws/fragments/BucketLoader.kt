package com.server.auditor.ssh.client.iaas.aws.fragments

import com.server.auditor.ssh.client.models.HostBucketWrapper

/** Loads the S3 buckets that a key pair reaches. */
interface BucketLoader {

    fun loadBuckets(accessKey: String, secretKey: String, regionName: String)

    fun cancel()

    /** Hears the load start and its result, on the main thread. */
    interface Callback {
        fun onLoading()

        fun onBucketsResponse(buckets: List<HostBucketWrapper>)

        fun onOfflineError()

        fun onBucketsError()
    }
}
