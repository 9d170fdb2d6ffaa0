/*
 * Serializable body for a map point, holding an optional id, status, coordinates, active flag,
 * metadata and photo string.
 */
package com.velvaro.cleanup.data.map.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so missing keys decode as null, and the photo uses the JSON key
 * photo_base64.
 */
@Serializable
data class KtorPointBody(
    val id: Int? = null,
    @Serializable(with = PointStatusEnumSerializer::class)
    val status: PointStatusEnum? = null,
    val lat: Double? = null,
    val long: Double? = null,
    val active: Boolean? = null,
    val meta: KtorMeta? = null,

    @SerialName("photo_base64")
    val photoBase64: String? = null
)
