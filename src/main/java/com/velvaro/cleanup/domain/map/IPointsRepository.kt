/*
 * Declares the suspend operations for map points: saving or updating a point, changing its status,
 * deactivating it, marking it cleaned up, and loading point lists or one point's detail. Each call
 * returns a Result wrapping a Ktor model or Unit.
 */
package com.velvaro.cleanup.domain.map

import com.velvaro.cleanup.data.map.models.KtorPointDetail
import com.velvaro.cleanup.data.map.models.KtorPoints
import com.velvaro.cleanup.data.map.models.KtorPointsDetail
import com.velvaro.cleanup.data.map.models.PointStatusEnum

interface IPointsRepository {

    /**
     * Every argument is nullable. pointId and status default to null, so callers can omit them.
     */
    suspend fun savePoint(
        lat: Double?,
        lng: Double?,
        photoBase64: String? = null,
        pointId: Int? = null,
        status: PointStatusEnum? = null, // Добавляем опциональный статус
    ): Result<KtorPointDetail>

    /**
     * This takes status as a raw Int, while savePoint takes a PointStatusEnum.
     */
    suspend fun setStatus(pointId: Int, status: Int): Result<KtorPointDetail>

    suspend fun deactivatePoint(pointId: Int): Result<Unit>

    suspend fun cleanupPoint(pointId: Int, photoBase64: String?): Result<Unit>

    suspend fun loadPoints(): Result<KtorPoints>

    suspend fun loadPointDetailById(pointId: Int): Result<KtorPointDetail>

    /**
     * Both filters default to null, so a bare call sends no status or query filter.
     */
    suspend fun loadDetailPoints(statuses: List<Int>? = null, query: String? = null): Result<KtorPointsDetail>

    suspend fun loadMyPoints(): Result<KtorPointsDetail>
}
