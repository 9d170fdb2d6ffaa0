/*
 * Holds one map point decoded from or encoded to JSON, with coordinates, photo links, a status,
 * its change time and a donated count.
 */
package com.velvaro.cleanup.data.map.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so a key absent from the JSON decodes as null, and status is read
 * and written through PointStatusEnumSerializer.
 */
@Serializable
data class KtorPoint(
	val id: Int? = null,
	@Serializable(with = PointStatusEnumSerializer::class)
	val status: PointStatusEnum? = null,
	@SerialName("lat")
	val latitude: Double? = null,
	@SerialName("long")
	val longitude: Double? = null,
	@SerialName("photo_url")
	val photoUrl: String? = null,
	@SerialName("author_photo_url")
	val authorPhotoUrl: String? = null,
	@SerialName("status_changed_at")
	val statusChangedAt: String? = null,
	val donated: Int? = null
)
