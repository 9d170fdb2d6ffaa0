/*
 * Decodes a map point from JSON; status goes through PointStatusEnumSerializer, and each field
 * falls back to null when its key is absent.
 */
package com.velvaro.cleanup.data.map.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class KtorShortPoint(
    val id: Int? = null,
    @Serializable(with = PointStatusEnumSerializer::class)
    val status: PointStatusEnum? = null,
    val lat: Double? = null,
    val long: Double? = null,
    @SerialName("status_changed_at")
    val statusChangedAt: String? = null,
)
