@file:JvmName("PointModelKt")

package com.velvaro.cleanup.domain.map.models.map

import com.velvaro.cleanup.data.map.models.KtorShortPoint
import com.velvaro.cleanup.data.map.models.PointStatusEnum

/**
 * Missing server fields get placeholders: id -1, status unknown, coordinates 0.0, empty timestamp.
 */
fun KtorShortPoint.toDomain() = PointModel(
    id = id ?: -1,
    status = status ?: PointStatusEnum.unknown,
    lat = lat ?: 0.0,
    long = long ?: 0.0,
    statusChangedAt = statusChangedAt ?: ""
)
