package com.velvaro.cleanup.domain.map.models.map

import com.velvaro.cleanup.data.map.models.PointStatusEnum

data class PointModel(
    val id: Int,
    val status: PointStatusEnum,
    val lat: Double,
    val long: Double,
    val statusChangedAt: String
)
