/*
 * Wraps user-profile endpoints on an injected Ktor client; every method sets only the request
 * path, sends any body with setBody, and wraps the call in runCatching so transport and decoding
 * errors come back as a failed Result rather than being thrown.
 */
package com.velvaro.cleanup.data.user

import com.velvaro.cleanup.data.user.models.KtorDetailUserInfo
import com.velvaro.cleanup.data.user.models.KtorDetailUserInfoV2
import com.velvaro.cleanup.data.user.models.KtorSaveMeBody
import com.velvaro.cleanup.data.user.models.KtorTokenBody
import com.velvaro.cleanup.utils.ktor.KtorPathSegments
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.delete
import io.ktor.client.request.get
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.path

class ProfileDatasource(
    private val httpClient: HttpClient,
) {
    suspend fun saveUserInfo(
        body: KtorSaveMeBody,
    ) = runCatching {
        httpClient.post {
            url {
                path(KtorPathSegments.usersMeV1)
            }
            setBody(body)
        }.body<KtorDetailUserInfo>()
    }

    /**
     * Reading uses the usersMe path and decodes the V2 model, while saving posts to the V1 path
     * and decodes the V1 model.
     */
    suspend fun getUserInfo() = runCatching {
        httpClient.get {
            url {
                path(KtorPathSegments.usersMe)
            }
        }.body<KtorDetailUserInfoV2>()
    }

    /**
     * Decoding to Unit discards the response content, so callers learn only success or failure;
     * updateUserToken does the same.
     */
    suspend fun deleteUser() = runCatching {
        httpClient.delete {
            url {
                path(KtorPathSegments.usersMeV1)
            }
        }.body<Unit>()
    }

    suspend fun updateUserToken(
        body: KtorTokenBody,
    ) = runCatching {
        httpClient.post {
            url {
                path(KtorPathSegments.usersMeTokenV1)
            }
            setBody(body)
        }.body<Unit>()
    }
}
