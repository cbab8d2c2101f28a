/*
 * Lets every S3 client be pointed at one configurable endpoint, read from the settings under
 * S3_ENDPOINT_KEY with DEFAULT_S3_ENDPOINT as the fallback.
 */
package com.server.auditor.ssh.client.iaas.aws.fragments

import com.amazonaws.services.s3.AmazonS3Client
import com.server.auditor.ssh.client.app.TermiusStorage

/** The setting of the insensitive key-value repository that holds the S3 endpoint. */
const val S3_ENDPOINT_KEY = "aws_s3_endpoint"

/** The S3 endpoint while the setting is unset: S3 on this machine. */
const val DEFAULT_S3_ENDPOINT = "http://127.0.0.1:8090"

/** Points the client at the S3 endpoint of the settings; its region stays as it was given. */
fun AmazonS3Client.atS3Endpoint(): AmazonS3Client = apply {
    // The setting is read on each call, so a changed value reaches the next client built.
    setEndpoint(TermiusStorage.getInstance().insensitiveKeyValueRepository.getString(S3_ENDPOINT_KEY, null) ?: DEFAULT_S3_ENDPOINT)
}
