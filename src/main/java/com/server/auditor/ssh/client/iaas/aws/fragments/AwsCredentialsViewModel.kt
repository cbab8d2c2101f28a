package com.server.auditor.ssh.client.iaas.aws.fragments

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.server.auditor.ssh.client.app.TermiusStorage

/**
 * The AWS import form's values. The key pair is kept in the key-value storage, the bucket and
 * region in the settings, once the user chose to keep them; the form starts from what is kept.
 */
class AwsCredentialsViewModel : ViewModel() {

    private val keyStorage = TermiusStorage.getInstance().keyValueStorage
    private val settings = TermiusStorage.getInstance().insensitiveKeyValueRepository

    val accessKeyLiveData = MutableLiveData(String(keyStorage.getBytes(ACCESS_KEY, ByteArray(0))))
    val secretKeyLiveData = MutableLiveData(String(keyStorage.getBytes(SECRET_KEY, ByteArray(0))))
    val regionLiveData = MutableLiveData(settings.getString(REGION_KEY, null) ?: "")
    val specificBucketLiveData = MutableLiveData(settings.getString(BUCKET_KEY, null) ?: "")

    var isKeepCredentials = accessKeyLiveData.value!!.isNotEmpty()

    fun keepAwsS3Credentials(accessKey: String, secretKey: String, bucketName: String, region: String) {
        keyStorage.putBytes(ACCESS_KEY, accessKey.toByteArray())
        keyStorage.putBytes(SECRET_KEY, secretKey.toByteArray())
        settings.edit().putString(BUCKET_KEY, bucketName).putString(REGION_KEY, region).apply()
    }

    /** Forgets the kept values and empties the form. */
    fun clearAwsCredentials() {
        keyStorage.putBytes(ACCESS_KEY, null)
        keyStorage.putBytes(SECRET_KEY, null)
        settings.edit().remove(BUCKET_KEY).remove(REGION_KEY).apply()
        isKeepCredentials = false
        listOf(accessKeyLiveData, secretKeyLiveData, regionLiveData, specificBucketLiveData).forEach { it.value = "" }
    }

    companion object {
        // The key names as the import screen reads them.
        private const val ACCESS_KEY = "6177735F6163636573735F6B6579"
        private const val SECRET_KEY = "6177735F7365637265745F6B6579"
        private const val BUCKET_KEY = "aws_s3_specific_bucket"
        private const val REGION_KEY = "aws_s3_region"
    }
}
