/*
 * The single place where a Retrofit Response becomes an ApiResponse, carrying the status, a copy
 * of the error body and, for 429, the Retry-After header.
 */
package com.server.auditor.ssh.client.models

import retrofit2.Response

/**
 * Sorts a Retrofit reply into the [ApiResponse] family by its status code. The reply's error body
 * is read here once and kept with the result.
 */
object ApiResponseMapper {

    fun map(response: Response<*>): ApiResponse {
        val code = response.code()
        val errorBody = response.errorBody()
        val bytes = errorBody?.use { it.bytes() }
        val contentType = errorBody?.contentType()
        // Branches match from top to bottom, so 401 and 429 are taken before the 402..499 range.
        // For example, 403 becomes ClientErrorResponse, and a code of 600 or more becomes
        // OtherResponse.
        return when (code) {
            in 200..299, 400 -> SuccessResponse(code, bytes, contentType)
            401 -> ApiErrorResponse(code, bytes, contentType)
            429 -> ThrottleResponse(code, bytes, contentType, response.message(), response.headers()["Retry-After"])
            in 402..499 -> ClientErrorResponse(code, bytes, contentType)
            in 500..599 -> HttpErrorResponse(code, bytes, contentType)
            else -> OtherResponse(code, bytes, contentType)
        }
    }
}
