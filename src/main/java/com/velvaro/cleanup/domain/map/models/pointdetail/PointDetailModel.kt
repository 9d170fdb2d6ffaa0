package com.velvaro.cleanup.domain.map.models.pointdetail

import com.velvaro.cleanup.data.map.models.PointStatusEnum

/**
 * Only author and cleaner may be null; every other field has a fallback when the model is built
 * from KtorPointDetailData.
 */
class PointDetailModel(
    val id: Int,
    val createdAt: String,
    val author: UserInfo?,
    val status: PointStatusEnum,
    val lat: Double,
    val long: Double,
    val active: Boolean,
    val meta: Meta,
    val statusChangedAt: String,
    val cleaner: UserInfo?,
    val pointPhotos: List<PointPhoto>,
    val payments: List<Payment>,
)
