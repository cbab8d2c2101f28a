package fi

/** An AWS key pair (with a session token for temporary keys), the bucket to open and the region. */
data class AwsCredentials(
    val accessKey: String,
    val secretKey: String,
    val sessionToken: String,
    val bucketName: String,
    val region: String = "",
)
