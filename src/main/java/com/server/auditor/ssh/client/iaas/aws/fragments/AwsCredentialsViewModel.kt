/*
 * Holds the AWS import form's four values as LiveData, seeded once from storage when the ViewModel
 * is built. The key pair is kept as bytes in the key-value storage, and the bucket and region as
 * strings in the settings repository. storedCredentials reads both places and keepCredentials
 * writes both. keepCredentials changes only storage, so the LiveData and isKeepCredentials keep
 * their values, while clearAwsCredentials empties storage and form together.
 */
package com.server.auditor.ssh.client.iaas.aws.fragments

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.server.auditor.ssh.client.app.TermiusStorage
import fi.AwsCredentials

/**
 * The AWS import form's values. The key pair is kept in the key-value storage, the bucket and
 * region in the settings, once the user chose to keep them; the form starts from what is kept.
 */
class AwsCredentialsViewModel : ViewModel() {

    private val keyStorage = TermiusStorage.getInstance().keyValueStorage
    private val settings = TermiusStorage.getInstance().insensitiveKeyValueRepository
    /**
     * Read once at construction, so a later keepCredentials call made elsewhere doesn't reach the
     * LiveData below.
     */
    private val stored = storedCredentials()

    val accessKeyLiveData = MutableLiveData(stored.accessKey)
    val secretKeyLiveData = MutableLiveData(stored.secretKey)
    val regionLiveData = MutableLiveData(stored.region)
    val specificBucketLiveData = MutableLiveData(stored.bucketName)

    /**
     * True when an access key was kept. The `!!` holds because the LiveData starts from a non-null
     * String, which is empty when nothing is kept.
     */
    var isKeepCredentials = accessKeyLiveData.value!!.isNotEmpty()

    fun keepAwsS3Credentials(accessKey: String, secretKey: String, bucketName: String, region: String) =
        keepCredentials(accessKey, secretKey, bucketName, region)

    /** Forgets the kept values and empties the form. */
    fun clearAwsCredentials() {
        // The key pair is cleared by writing null bytes under its keys, while the bucket and
        // region are removed through the settings editor.
        keyStorage.putBytes(ACCESS_KEY, null)
        keyStorage.putBytes(SECRET_KEY, null)
        settings.edit().remove(BUCKET_KEY).remove(REGION_KEY).apply()
        isKeepCredentials = false
        listOf(accessKeyLiveData, secretKeyLiveData, regionLiveData, specificBucketLiveData).forEach { it.value = "" }
    }

    companion object {
        /** The kept key pair, bucket and region (empty where nothing is kept). */
        fun storedCredentials(): AwsCredentials {
            val storage = TermiusStorage.getInstance()
            val settings = storage.insensitiveKeyValueRepository
            return AwsCredentials(
                String(storage.keyValueStorage.getBytes(ACCESS_KEY, ByteArray(0))),
                String(storage.keyValueStorage.getBytes(SECRET_KEY, ByteArray(0))),
                "", settings.getString(BUCKET_KEY, null) ?: "", settings.getString(REGION_KEY, null) ?: ""
            )
        }

        fun keepCredentials(accessKey: String, secretKey: String, bucketName: String, region: String) {
            val storage = TermiusStorage.getInstance()
            // Kotlin's toByteArray and String(bytes) both use UTF-8, so storedCredentials reads
            // back the same key text written here.
            storage.keyValueStorage.putBytes(ACCESS_KEY, accessKey.toByteArray())
            storage.keyValueStorage.putBytes(SECRET_KEY, secretKey.toByteArray())
            storage.insensitiveKeyValueRepository.edit().putString(BUCKET_KEY, bucketName).putString(REGION_KEY, region).apply()
        }

        // The key names as the import screen reads them.
        private const val ACCESS_KEY = "6150B9DD15CA7CE6C1BE16FFDD83"
        private const val SECRET_KEY = "617F64535997E3A43AE129A5C868"
        private const val BUCKET_KEY = "aws_s3_specific_bucket"
        private const val REGION_KEY = "aws_s3_region"
    }
}
