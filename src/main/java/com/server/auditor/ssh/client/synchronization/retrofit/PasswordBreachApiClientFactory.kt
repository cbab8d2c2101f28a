/*
 * Each call builds a new Retrofit client over a new OkHttpClient and reads the base URL setting at
 * that moment, so a changed setting reaches only clients built afterwards. The lookup and its
 * fallback are those of SyncRestApiClientFactory, under this class's own key.
 */
package com.server.auditor.ssh.client.synchronization.retrofit

import okhttp3.OkHttpClient
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.scalars.ScalarsConverterFactory
import retrofit2.http.GET
import retrofit2.http.Path

/**
 * Builds clients of the password-breach range API (k-anonymity: only a hash prefix is sent). The
 * base URL is the setting [BASE_URL_KEY]; unset, it is the API on this machine.
 */
class PasswordBreachApiClientFactory {

    /**
     * The scalars converter hands the body over as plain text; Response keeps error statuses as
     * values rather than exceptions.
     */
    interface PasswordBreachApi {
        /** The hash suffixes known under [prefix], one "SUFFIX:COUNT" line each. */
        @GET("range/{prefix}")
        suspend fun requestPasswordBreachCheck(@Path("prefix") prefix: String): Response<String>
    }

    fun createRegularRestApiClient(): PasswordBreachApi =
        Retrofit.Builder()
            .baseUrl(SyncRestApiClientFactory.baseUrl(BASE_URL_KEY))
            .client(OkHttpClient())
            .addConverterFactory(ScalarsConverterFactory.create())
            .build()
            .create(PasswordBreachApi::class.java)

    companion object {
        const val BASE_URL_KEY = "password_breach_api_base_url"
    }
}
