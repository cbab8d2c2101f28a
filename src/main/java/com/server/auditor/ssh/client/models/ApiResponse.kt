/*
 * Models the failure side of a REST call as a sealed family keyed by HTTP status, so callers can
 * `when` over the outcome. Each subclass adds only what its status needs: SuccessResponse decodes
 * the 400 body, and ThrottleResponse parses Retry-After. The body is held as bytes, so it stays
 * readable after the OkHttp body is closed.
 */
package com.server.auditor.ssh.client.models

import com.server.auditor.ssh.client.synchronization.api.models.CommonBadRequestResponse
import kotlinx.serialization.json.Json
import okhttp3.MediaType
import okhttp3.ResponseBody
import okhttp3.ResponseBody.Companion.toResponseBody

/**
 * A REST reply that was not a usable success, sorted by its status code (see [ApiResponseMapper]).
 * The raw body is kept, so each call of [errorBody] gives a fresh, unread copy.
 */
sealed class ApiResponse(
    val code: Int,
    private val rawBody: ByteArray?,
    private val contentType: MediaType?,
) {
    /**
     * Wraps the same bytes in a new ResponseBody on each call. Returns null when no error body was
     * kept, as for a 2xx from ApiResponseMapper.
     */
    fun errorBody(): ResponseBody? = rawBody?.toResponseBody(contentType)
}

/** A 2xx reply without a body, or a 400 whose body names the fields the server refused. */
class SuccessResponse(code: Int, rawBody: ByteArray?, contentType: MediaType?) :
    ApiResponse(code, rawBody, contentType) {

    fun badRequestResponse(): CommonBadRequestResponse? = try {
        // An absent body gives null. Unknown keys are skipped, and a malformed or empty body makes
        // kotlinx throw SerializationException, an IllegalArgumentException, which gives null.
        errorBody()?.string()?.let { badRequestJson.decodeFromString(CommonBadRequestResponse.serializer(), it) }
    } catch (e: IllegalArgumentException) {
        null
    }

    private companion object {
        val badRequestJson = Json { ignoreUnknownKeys = true; isLenient = true }
    }
}

/** 429: the server asks to wait; [seconds] is its Retry-After value when it sent one. */
class ThrottleResponse(
    code: Int,
    rawBody: ByteArray?,
    contentType: MediaType?,
    val message: String?,
    private val retryAfter: String?,
) : ApiResponse(code, rawBody, contentType) {
    /**
     * Only the delta-seconds form parses: " 30 " gives 30, while an HTTP-date or a missing header
     * gives null.
     */
    fun seconds(): Int? = retryAfter?.trim()?.toIntOrNull()
}

/** 401: the request carried no valid account key. */
class ApiErrorResponse(code: Int, rawBody: ByteArray?, contentType: MediaType?) :
    ApiResponse(code, rawBody, contentType)

/** Any other 4xx, e.g. 403 (not permitted), 404, 487 (OTP refused), 490 (app outdated). */
class ClientErrorResponse(code: Int, rawBody: ByteArray?, contentType: MediaType?) :
    ApiResponse(code, rawBody, contentType)

/** 5xx. */
class HttpErrorResponse(code: Int, rawBody: ByteArray?, contentType: MediaType?) :
    ApiResponse(code, rawBody, contentType)

/** Any code not covered above (1xx, 3xx). */
class OtherResponse(code: Int, rawBody: ByteArray?, contentType: MediaType?) :
    ApiResponse(code, rawBody, contentType)
