/*
 * Models one entry in a point's status history and maps the network record into it.
 */
package com.velvaro.cleanup.domain.map.models.map

import com.velvaro.cleanup.data.map.models.KtorStatusHistoryItem
import com.velvaro.cleanup.data.map.models.PointStatusEnum

data class StatusHistoryItem(
    val id: Int,
    val status: PointStatusEnum,
    val createdAt: String,
)

/**
 * Missing values become id -1, status unknown and an empty createdAt.
 */
fun KtorStatusHistoryItem.toDomain() = StatusHistoryItem(id = id ?: -1, status = status ?: PointStatusEnum.unknown, createdAt = createdAt ?: "")
