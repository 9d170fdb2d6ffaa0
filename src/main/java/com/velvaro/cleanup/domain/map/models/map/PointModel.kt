/*
 * Defines the short point model and maps the nullable network record into it.
 */
package com.velvaro.cleanup.domain.map.models.map

import com.velvaro.cleanup.data.map.models.KtorShortPoint
import com.velvaro.cleanup.data.map.models.PointStatusEnum

data class PointModel(
    val id: Int,
    val status: PointStatusEnum,
    val lat: Double,
    val long: Double,
    val statusChangedAt: String
)

/**
 * Missing fields get fallbacks: id -1, status unknown, coordinates 0.0 and an empty timestamp. A
 * point with no location therefore sits at 0,0.
 */
fun KtorShortPoint.toDomain() = PointModel(
    id = id ?: -1,
    status = status ?: PointStatusEnum.unknown,
    lat = lat ?: 0.0,
    long = long ?: 0.0,
    statusChangedAt = statusChangedAt ?: ""
)
