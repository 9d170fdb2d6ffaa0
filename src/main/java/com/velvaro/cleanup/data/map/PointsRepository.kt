/*
 * Adapts the domain points repository interface to the points data source. Each method makes one
 * data-source call inside withContext(Dispatchers.Default) and returns that call's Result as is.
 * Methods that take separate arguments first pack them into the request body models the data
 * source expects. The only state is the injected data source, so calls need no particular order.
 */
package com.velvaro.cleanup.data.map

import com.velvaro.cleanup.data.map.models.KtorCleanupPointBody
import com.velvaro.cleanup.data.map.models.KtorPointBody
import com.velvaro.cleanup.data.map.models.KtorPointDetail
import com.velvaro.cleanup.data.map.models.KtorPoints
import com.velvaro.cleanup.data.map.models.KtorPointsBody
import com.velvaro.cleanup.data.map.models.KtorPointsDetail
import com.velvaro.cleanup.data.map.models.KtorStatusBody
import com.velvaro.cleanup.data.map.models.PointStatusEnum
import com.velvaro.cleanup.domain.map.IPointsRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PointsRepository(
    private val pointsDatasource: PointsDatasource,
) : IPointsRepository {
    override suspend fun loadPoints(): Result<KtorPoints> {
        return withContext(Dispatchers.Default) {
            pointsDatasource.loadPoints()
        }
    }

    override suspend fun loadDetailPoints(
        statuses: List<Int>?,
        query: String?
    ): Result<KtorPointsDetail> {
        // The body is built before switching dispatchers. Null statuses or a null query are passed
        // through unchanged, so any filtering is decided by the data source.
        val request = KtorPointsBody(
            statuses = statuses,
            query = query
        )
        return withContext(Dispatchers.Default) {
            pointsDatasource.loadDetailPoints(request)
        }
    }

    override suspend fun loadMyPoints(): Result<KtorPointsDetail> {
        return withContext(Dispatchers.Default) { pointsDatasource.loadMyPoints() }
    }

    override suspend fun loadPointDetailById(pointId: Int): Result<KtorPointDetail> {
        return withContext(Dispatchers.Default) { pointsDatasource.loadPointDetailById(pointId) }
    }

    /**
     * Every argument is nullable and is copied into KtorPointBody as given. lng goes into the
     * body's field named long, and a null pointId becomes a null id.
     */
    override suspend fun savePoint(
        lat: Double?,
        lng: Double?,
        photoBase64: String?,
        pointId: Int?,
        status: PointStatusEnum?,
    ): Result<KtorPointDetail> {
        return withContext(Dispatchers.Default) {
            val body = KtorPointBody(
                id = pointId,
                status = status,
                lat = lat,
                long = lng,
                photoBase64 = photoBase64
            )
            pointsDatasource.savePoint(body)
        }
    }

    /**
     * Unlike savePoint, which takes a PointStatusEnum, this method takes the status as a raw Int
     * and wraps it in KtorStatusBody.
     */
    override suspend fun setStatus(pointId: Int, status: Int): Result<KtorPointDetail> {
        val body = KtorStatusBody(status)
        return withContext(Dispatchers.Default) { pointsDatasource.setStatus(pointId, body) }
    }

    override suspend fun deactivatePoint(pointId: Int): Result<Unit> {
        return withContext(Dispatchers.Default) { pointsDatasource.deactivatePoint(pointId) }
    }

    /**
     * This forwards to the data source's cleanedUpPoint. A null photoBase64 is sent unchanged
     * inside the body.
     */
    override suspend fun cleanupPoint(pointId: Int, photoBase64: String?): Result<Unit> {
        val body = KtorCleanupPointBody(photoBase64)
        return withContext(Dispatchers.Default) { pointsDatasource.cleanedUpPoint(pointId, body) }
    }
}
