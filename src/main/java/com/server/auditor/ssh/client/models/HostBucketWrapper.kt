/*
 * Adapts an S3 connection to the SftpEntry rows that the file lists draw, always as a non-link
 * directory named after the bucket.
 */
package com.server.auditor.ssh.client.models

import com.server.auditor.ssh.client.sftp.fragments.SftpFragment
import sftpmodel.SftpEntry
import java.io.Serializable

/**
 * An S3 bucket offered as a connection; in a list it shows as a folder with its region and
 * creation time.
 */
class HostBucketWrapper(val s3Connection: SftpFragment.S3Connection) : SftpEntry, Serializable {

    override fun getName(): String = s3Connection.bucket.name

    override fun isDirectory(): Boolean = true

    override fun isSymbolicLink(): Boolean = false

    /**
     * Detail 0 is the region and detail 2 is the creation date's `time` value as digits (empty
     * without a date); any other index is empty.
     */
    override fun getDetail(index: Int): String = when (index) {
        0 -> s3Connection.region
        2 -> s3Connection.bucket.creationDate?.time?.toString() ?: ""
        else -> ""
    }
}
