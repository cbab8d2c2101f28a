/*
 * Every client is built from one lazily created OkHttpClient. Authenticated clients use a copy of
 * it with a header interceptor, and the anonymous client uses it as is. All of them share the JSON
 * converter made from the injected Json.
 */
package com.server.auditor.ssh.client.synchronization.retrofit

import com.server.auditor.ssh.client.app.TermiusStorage
import fg.ApiKey
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory

/**
 * Builds clients of the sync REST API. The base URL is the setting [BASE_URL_KEY] of the
 * insensitive key-value repository; unset, it is the API on this machine ([DEFAULT_BASE_URL]).
 */
class SyncRestApiClientFactory(private val json: Json) {

    /**
     * Created on first use; clients derived from it through newBuilder share its connection pool
     * and threads.
     */
    private val httpClient by lazy { OkHttpClient() }

    /** A client that signs each call with the stored account key, or null when none is stored. */
    fun createAuthenticatedRestApiClient(): SyncRestInterface? =
        TermiusStorage.getInstance().apiKey?.let(::createCustomApiKeyApiClient)

    /** A client that signs each call with the given account key, or null when it holds no key. */
    fun createCustomApiKeyApiClient(apiKey: ApiKey): SyncRestInterface? {
        // An ApiKey without a key gives no client, so callers must handle null instead of sending
        // unsigned calls.
        val key = apiKey.key ?: return null
        // The interceptor sets the Authorization header on every request, replacing any set
        // before, from the username and key captured here.
        val signed = httpClient.newBuilder()
            .addInterceptor { chain ->
                chain.proceed(
                    chain.request().newBuilder()
                        .header("Authorization", "ApiKey ${apiKey.username}:$key")
                        .build()
                )
            }
            .build()
        return create(signed)
    }

    /** A client for the calls that need no account. */
    fun createRegularRestApiClient(): SyncRestInterface = create(httpClient)

    /**
     * Reads the base URL on each call, so a changed setting takes effect for clients built later;
     * Retrofit rejects a base URL that does not end in a slash.
     */
    private fun create(client: OkHttpClient): SyncRestInterface =
        Retrofit.Builder()
            .baseUrl(baseUrl(BASE_URL_KEY))
            .client(client)
            .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
            .build()
            .create(SyncRestInterface::class.java)

    companion object {
        const val BASE_URL_KEY = "sync_api_base_url"
        const val DEFAULT_BASE_URL = "http://127.0.0.1:8088/"

        internal fun baseUrl(key: String): String =
            TermiusStorage.getInstance().insensitiveKeyValueRepository.getString(key, null) ?: DEFAULT_BASE_URL
    }
}
