package com.velvaro.cleanup.domain.map.models.map

import com.velvaro.cleanup.data.map.models.PointStatusEnum

/**
 * createdAt is kept as raw text and is not parsed here.
 */
data class StatusHistoryItem(
    val id: Int,
    val status: PointStatusEnum,
    val createdAt: String,
)
