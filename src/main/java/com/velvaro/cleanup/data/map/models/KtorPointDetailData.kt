/*
 * Holds one map point's detail decoded by kotlinx.serialization, nesting author, cleaner, photos,
 * status history and payments as their own models.
 */
package com.velvaro.cleanup.data.map.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each property defaults to null, so an absent JSON key decodes as null; author_id and cleaner_id
 * decode into whole KtorUserInfo objects.
 */
@Serializable
class KtorPointDetailData(
    val id: Int? = null,
    @SerialName("created_at")
    val createdAt: String? = null,
    @SerialName("author_id")
    val author: KtorUserInfo? = null,
    val status: PointStatusEnum? = null,
    val lat: Double? = null,
    val long: Double? = null,
    val active: Boolean? = null,
    val meta: KtorMeta? = null,
    @SerialName("status_changed_at")
    val statusChangedAt: String? = null,
    @SerialName("cleaner_id")
    val cleaner: KtorUserInfo? = null,
    @SerialName("point_photos")
    val pointPhotos: List<KtorPointPhoto>? = null,
    @SerialName("status_changes")
    val statusChanges: List<KtorStatusHistoryItem>? = null,
    val payments: List<KtorPayment>? = null,
)
