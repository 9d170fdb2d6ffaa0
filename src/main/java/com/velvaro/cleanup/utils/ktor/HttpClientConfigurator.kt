package com.velvaro.cleanup.utils.ktor

import com.velvaro.cleanup.BuildConfig
import com.velvaro.cleanup.utils.getToken
import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.plugins.auth.Auth
import io.ktor.client.plugins.auth.providers.BearerTokens
import io.ktor.client.plugins.auth.providers.bearer
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.defaultRequest
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.ktor.serialization.kotlinx.json.json
import kotlinx.serialization.json.Json

object HttpClientConfigurator {
    /**
     * The system property that points the app at another API host; without it the app calls
     * BuildConfig.baseUrl.
     */
    const val baseUrlProperty = "cfc.baseUrl"

    /**
     * 4xx and 5xx responses throw, as processError expects. Requests carry the signed-in user's
     * ID token, and none for a guest.
     */
    fun getHttpClient(): HttpClient = HttpClient(OkHttp) {
        expectSuccess = true
        install(ContentNegotiation) {
            json(Json { ignoreUnknownKeys = true })
        }
        defaultRequest {
            url(System.getProperty(baseUrlProperty) ?: BuildConfig.baseUrl)
            contentType(ContentType.Application.Json)
        }
        install(Auth) {
            bearer {
                loadTokens { getToken()?.let { BearerTokens(it, null) } }
                refreshTokens { getToken()?.let { BearerTokens(it, null) } }
            }
        }
    }
}
