@file:JvmName("StatusHistoryItemKt")

package com.velvaro.cleanup.domain.map.models.map

import com.velvaro.cleanup.data.map.models.KtorStatusHistoryItem
import com.velvaro.cleanup.data.map.models.PointStatusEnum

/**
 * Null server fields become id -1, status unknown and an empty createdAt.
 */
fun KtorStatusHistoryItem.toDomain() = StatusHistoryItem(id = id ?: -1, status = status ?: PointStatusEnum.unknown, createdAt = createdAt ?: "")
