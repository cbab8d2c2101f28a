package com.server.auditor.ssh.client.sftp.fragments

import com.amazonaws.services.s3.model.Bucket
import java.io.Serializable

/**
 * The file panel's screen isn't in this project; this holds the S3 connection type that its
 * callers name.
 */
object SftpFragment {

    /** A bucket of S3 with the key pair and region that reach it. */
    data class S3Connection(
        val accessKey: String,
        val secretKey: String,
        val bucket: Bucket,
        val region: String,
    ) : Serializable
}
