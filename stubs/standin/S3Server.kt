// Stand-in for Amazon S3, which can't be had here: a small working replacement on loopback (JDK
// HttpServer) of the S3 calls the app makes (list the buckets, list a bucket's objects), with the
// key pairs, buckets and objects in memory. Each request must be signed (AWS Signature Version 4)
// with a key pair it holds. Started by the tests and by the program's start (see README).
package standin

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.net.URLEncoder
import java.security.MessageDigest
import java.time.Instant
import java.time.temporal.ChronoUnit
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

class S3Server(port: Int = 0) {

    class Account(val accessKey: String, val secretKey: String, val sessionToken: String?) {
        val buckets = sortedMapOf<String, Bucket>()
    }

    class Bucket(val name: String) {
        val created: Instant = Instant.now().truncatedTo(ChronoUnit.SECONDS)
        val objects = sortedMapOf<String, ByteArray>()
    }

    private class Reply(val code: Int, val xml: String)

    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
    private val accounts = mutableMapOf<String, Account>()

    val endpoint: String
        get() = "http://${server.address.address.hostAddress}:${server.address.port}"

    init {
        server.createContext("/") { exchange ->
            try {
                val reply = synchronized(this) { handle(exchange) }
                val body = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" + reply.xml).toByteArray()
                exchange.responseHeaders.add("Content-Type", "application/xml")
                exchange.sendResponseHeaders(reply.code, body.size.toLong())
                exchange.responseBody.write(body)
            } finally {
                exchange.close()
            }
        }
    }

    fun start() = apply { server.start() }

    fun stop() = server.stop(0)

    @Synchronized
    fun addAccount(accessKey: String, secretKey: String, sessionToken: String? = null) =
        Account(accessKey, secretKey, sessionToken).also { accounts[accessKey] = it }

    @Synchronized
    fun addBucket(account: Account, name: String, vararg objects: Pair<String, String>) = Bucket(name).also { bucket ->
        objects.forEach { (key, content) -> bucket.objects[key] = content.toByteArray() }
        account.buckets[name] = bucket
    }

    private fun handle(exchange: HttpExchange): Reply {
        val account = when (val signer = signer(exchange)) {
            is Reply -> return signer
            else -> signer as Account
        }
        if (exchange.requestMethod != "GET") return error(405, "MethodNotAllowed", "Only listing is served")
        val bucketName = exchange.requestURI.path.trim('/')
        if (bucketName.isEmpty()) return listBuckets(account)
        // A key path gives 501 here, unlike S3, where a GET of an object returns its content.
        if ('/' in bucketName) return error(501, "NotImplemented", "Objects are only listed")
        // Buckets are looked up only among the signer's own, so another account's bucket gives 404
        // NoSuchBucket, unlike S3, where bucket names are global and a bucket owned by someone
        // else gives 403 AccessDenied.
        val bucket = account.buckets[bucketName] ?: return error(404, "NoSuchBucket", "The specified bucket does not exist")
        return listObjects(bucket, query(exchange.requestURI.rawQuery))
    }

    private fun listBuckets(account: Account) = Reply(200, buildString {
        append("<ListAllMyBucketsResult xmlns=\"$NS\"><Owner><ID>${escape(account.accessKey)}</ID></Owner><Buckets>")
        account.buckets.values.forEach {
            append("<Bucket><Name>${escape(it.name)}</Name><CreationDate>${it.created}</CreationDate></Bucket>")
        }
        append("</Buckets></ListAllMyBucketsResult>")
    })

    /** The keys under the prefix; with a delimiter, those past it fold into common prefixes. */
    private fun listObjects(bucket: Bucket, query: Map<String, String>): Reply {
        val prefix = query["prefix"] ?: ""
        val delimiter = query["delimiter"] ?: ""
        val urlEncoded = query["encoding-type"] == "url"
        fun out(key: String) = escape(if (urlEncoded) URLEncoder.encode(key, "UTF-8").replace("+", "%20") else key)
        val common = sortedSetOf<String>()
        return Reply(200, buildString {
            append("<ListBucketResult xmlns=\"$NS\"><Name>${escape(bucket.name)}</Name><Prefix>${out(prefix)}</Prefix>")
            // Every key under the prefix comes back in one page with IsTruncated false, and
            // max-keys is ignored, unlike S3, which stops a page at max-keys (1000 by default),
            // sets IsTruncated and gives a continuation token.
            append("<MaxKeys>1000</MaxKeys><IsTruncated>false</IsTruncated>")
            if (urlEncoded) append("<EncodingType>url</EncodingType>")
            bucket.objects.filterKeys { it.startsWith(prefix) }.forEach { (key, content) ->
                val cut = if (delimiter.isEmpty()) -1 else key.indexOf(delimiter, prefix.length)
                if (cut >= 0) {
                    common += key.substring(0, cut + delimiter.length)
                } else {
                    // LastModified is the bucket's creation time for every object, unlike S3,
                    // which gives each object the time it was written.
                    append("<Contents><Key>${out(key)}</Key><LastModified>${bucket.created}</LastModified>")
                    append("<ETag>\"${hex(MessageDigest.getInstance("MD5").digest(content))}\"</ETag>")
                    append("<Size>${content.size}</Size><StorageClass>STANDARD</StorageClass></Contents>")
                }
            }
            common.forEach { append("<CommonPrefixes><Prefix>${out(it)}</Prefix></CommonPrefixes>") }
            append("</ListBucketResult>")
        })
    }

    /** The account whose key pair signed the request, or the error S3 gives. */
    private fun signer(exchange: HttpExchange): Any {
        val authorization = exchange.requestHeaders.getFirst("Authorization")
            ?: return error(403, "AccessDenied", "Access Denied")
        val fields = authorization.removePrefix("$ALGORITHM ").split(',')
            .associate { it.trim().substringBefore('=') to it.trim().substringAfter('=') }
        val credential = fields["Credential"]?.split('/')
        if (!authorization.startsWith(ALGORITHM) || credential?.size != 5) {
            return error(400, "AuthorizationHeaderMalformed", "The authorization header is malformed")
        }
        val account = accounts[credential[0]]
            ?: return error(403, "InvalidAccessKeyId", "The AWS Access Key Id you provided does not exist in our records.")
        if (exchange.requestHeaders.getFirst("x-amz-security-token") != account.sessionToken) {
            return error(400, "InvalidToken", "The provided token is malformed or otherwise invalid.")
        }
        val signedHeaders = fields["SignedHeaders"] ?: ""
        val headers = signedHeaders.split(';').joinToString("") { name ->
            "$name:${exchange.requestHeaders[name]?.joinToString(",") { it.trim().replace(Regex("\\s+"), " ") }}\n"
        }
        val canonicalQuery = (exchange.requestURI.rawQuery ?: "").split('&').filter { it.isNotEmpty() }
            .map { if ('=' in it) it else "$it=" }.sorted().joinToString("&")
        val canonicalRequest = listOf(
            exchange.requestMethod, exchange.requestURI.rawPath.ifEmpty { "/" }, canonicalQuery, headers, signedHeaders,
            exchange.requestHeaders.getFirst("x-amz-content-sha256") ?: hex(sha256(ByteArray(0))),
        ).joinToString("\n")
        val scope = credential.drop(1).joinToString("/")
        // x-amz-date only enters the string to sign and is never checked against the clock, unlike
        // S3, which refuses a request more than 15 minutes off with RequestTimeTooSkewed.
        val stringToSign = listOf(ALGORITHM, exchange.requestHeaders.getFirst("x-amz-date"), scope,
            hex(sha256(canonicalRequest.toByteArray()))).joinToString("\n")
        var key = "AWS4${account.secretKey}".toByteArray()
        credential.subList(1, 5).forEach { key = hmac(key, it) }
        if (hex(hmac(key, stringToSign)) != fields["Signature"]) {
            return error(403, "SignatureDoesNotMatch",
                "The request signature we calculated does not match the signature you provided.")
        }
        return account
    }

    private fun query(raw: String?): Map<String, String> = (raw ?: "").split('&').filter { it.isNotEmpty() }
        .associate { URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8") }

    private fun error(code: Int, name: String, message: String) =
        Reply(code, "<Error><Code>$name</Code><Message>${escape(message)}</Message><RequestId>standin</RequestId></Error>")

    private fun escape(text: String) = text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")

    private fun sha256(bytes: ByteArray) = MessageDigest.getInstance("SHA-256").digest(bytes)

    private fun hmac(key: ByteArray, text: String) =
        Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec(key, "HmacSHA256")) }.doFinal(text.toByteArray())

    private fun hex(bytes: ByteArray) = bytes.joinToString("") { "%02x".format(it) }

    companion object {
        const val DEFAULT_PORT = 8090
        private const val ALGORITHM = "AWS4-HMAC-SHA256"
        private const val NS = "http://s3.amazonaws.com/doc/2006-03-01/"

        /**
         * Runs the stand-in on this machine's default S3 port until the process ends; the arguments
         * give one key pair and its (empty) buckets: ACCESS_KEY SECRET_KEY [BUCKET...].
         */
        @JvmStatic
        fun main(args: Array<String>) {
            val server = S3Server(DEFAULT_PORT)
            if (args.size >= 2) {
                val account = server.addAccount(args[0], args[1])
                args.drop(2).forEach { server.addBucket(account, it) }
            }
            server.start()
        }
    }
}
