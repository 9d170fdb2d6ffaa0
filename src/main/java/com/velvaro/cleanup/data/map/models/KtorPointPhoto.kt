/*
 * Serializable record of an uploaded image tied to a point; SerialName maps its snake_case JSON
 * keys to these properties.
 */
package com.velvaro.cleanup.data.map.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each property defaults to null, so any key absent from the JSON decodes to null.
 */
@Serializable
data class KtorPointPhoto(
    val id: Int? = null,
    @SerialName("uploaded_at") val uploadedAt: String? = null,
    @SerialName("point_id") val pointId: Int? = null,
    @SerialName("author_id") val authorId: String? = null,
    @SerialName("photo_url") val photoUrl: String? = null,
    @SerialName("thumbnail_url") val thumbnailUrl: String? = null,
    val label: PhotoLabel? = null,
)
