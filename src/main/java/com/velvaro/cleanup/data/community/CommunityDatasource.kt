/*
 * Fetches the leaderboard and a user's details by id through the injected HttpClient. Both calls
 * wrap the request and body decoding in runCatching, so network or decoding errors come back as a
 * failed Result instead of being thrown.
 */
package com.velvaro.cleanup.data.community

import com.velvaro.cleanup.data.community.models.KtorLeaders
import com.velvaro.cleanup.domain.user.models.KtorOtherUser
import com.velvaro.cleanup.utils.ktor.KtorPathSegments
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.http.appendPathSegments
import io.ktor.http.path

class CommunityDatasource(
    private val httpClient: HttpClient
) {
    suspend fun loadLeaders(): Result<KtorLeaders> {
        return runCatching {
            httpClient.get {
                url { path(KtorPathSegments.leaderboard) }
            }.body()
        }
    }

    suspend fun loadUserById(userId: String): Result<KtorOtherUser> {
        return runCatching {
            httpClient.get {
                url {
                    path(KtorPathSegments.usersDetail)
                    // The id goes in as an extra path segment after the user-details path.
                    appendPathSegments(userId)
                }
            }.body()
        }
    }
}
