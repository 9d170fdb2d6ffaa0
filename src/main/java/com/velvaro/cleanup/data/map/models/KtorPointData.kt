/*
 * Serializable payload grouping map points, status counts and a banner.
 */
package com.velvaro.cleanup.data.map.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each field defaults to null, so missing keys still decode.
 */
@Serializable
data class KtorPointData(
    val points: List<KtorPoint>? = null,
    @SerialName("statuses_counts")
    val statusesCounts: KtorStatusesCounts? = null,
    val banner: KtorBanner? = null
)
