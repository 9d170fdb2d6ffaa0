/*
 * Describes a point with its photo, author photo, donation count and an optional distance that
 * stays null unless given.
 */
package com.velvaro.cleanup.domain.map.models.map

import com.velvaro.cleanup.data.map.models.PointStatusEnum

data class PointExtendedModel(
    val id: Int,
    val status: PointStatusEnum,
    val lat: Double,
    val long: Double,
    val photoUrl: String,
    val authorPhotoUrl: String?,
    val statusChangedAt: String,
    val donated: Int,
    val distance: Double? = null
)
