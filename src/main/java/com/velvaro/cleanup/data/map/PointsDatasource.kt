/*
 * Wraps the cleanup-point HTTP calls in suspend functions. Each one builds a single GET or POST
 * request on the injected HttpClient and reads the response as the declared model type. Every call
 * runs inside runCatching, so a network or parsing exception comes back to the caller as a failed
 * Result instead of being thrown. Paths come from KtorPathSegments, and a point id is added to the
 * path in one of two ways, as a separate segment or by joining strings.
 */
package com.velvaro.cleanup.data.map

import com.velvaro.cleanup.data.map.models.KtorCleanupPointBody
import com.velvaro.cleanup.data.map.models.KtorPointBody
import com.velvaro.cleanup.data.map.models.KtorPointDetail
import com.velvaro.cleanup.data.map.models.KtorPoints
import com.velvaro.cleanup.data.map.models.KtorPointsBody
import com.velvaro.cleanup.data.map.models.KtorPointsDetail
import com.velvaro.cleanup.data.map.models.KtorStatusBody
import com.velvaro.cleanup.utils.ktor.KtorPathSegments
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.appendPathSegments
import io.ktor.http.path

class PointsDatasource(
    private val httpClient: HttpClient
) {

    suspend fun loadPoints(): Result<KtorPoints> = runCatching {
        httpClient.post {
            url {
                path(KtorPathSegments.pointsMap)
            }
            // Sends the same fixed body on every call, an empty list and an empty string, so
            // callers cannot change what this request asks for.
            setBody(KtorPointsBody(emptyList(), ""))
        }.body()
    }

    suspend fun loadPointDetailById(pointId: Int): Result<KtorPointDetail> = runCatching {
        httpClient.get {
            url {
                path(KtorPathSegments.pointsDetail)
                // The id is added as its own path segment, so id 42 becomes a separate "42"
                // segment after the pointsDetail path.
                appendPathSegments(pointId.toString())
            }
        }.body()
    }

    suspend fun savePoint(body: KtorPointBody?): Result<KtorPointDetail> = runCatching {
        httpClient.post {
            url {
                path(KtorPathSegments.savePoint)
            }
            setBody(body)
        }.body()
    }

    suspend fun loadDetailPoints(body: KtorPointsBody?): Result<KtorPointsDetail> = runCatching {
        httpClient.post {
            url {
                path(KtorPathSegments.pointsList)
            }
            setBody(body)
        }.body()
    }

    suspend fun loadMyPoints(): Result<KtorPointsDetail> = runCatching {
        httpClient.get {
            url {
                path(KtorPathSegments.pointsMine)
            }

        }.body()
    }

    suspend fun setStatus(pointId: Int, body: KtorStatusBody?): Result<KtorPointDetail> =
        runCatching {
            httpClient.post {
                url {
                    // The id is joined straight onto the prefix with no separator, so any slash
                    // must already be part of pointsStatus; for id 7 the path ends in the prefix
                    // followed by "7".
                    path("${KtorPathSegments.pointsStatus}$pointId")
                }
                setBody(body)
            }.body()
        }

    suspend fun deactivatePoint(pointId: Int): Result<Unit> = runCatching {
        httpClient.post {
            url {
                // This uses the same direct joining as setStatus; the response is read as Unit, so
                // only success or failure reaches the caller.
                path("${KtorPathSegments.pointsDeactivate}$pointId")
            }
        }.body()
    }

    suspend fun cleanedUpPoint(pointId: Int, body: KtorCleanupPointBody?): Result<Unit> =
        runCatching {
            httpClient.post {
                url {
                    path("${KtorPathSegments.pointsCleanup}$pointId")
                }
                setBody(body)
            }.body()
        }


}
