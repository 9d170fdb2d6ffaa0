/*
 * Holds one user's detail record for kotlinx.serialization; snake_case JSON keys map to camelCase
 * properties through @SerialName.
 */
package com.velvaro.cleanup.data.user.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property is nullable and defaults to null, so a key missing from the input decodes to null
 * instead of failing.
 */
@Serializable
class KtorDetailUserInfoDataV2 (
    val id: String? = null,
    @SerialName("created_at") val createdAt: String? = null,
    val provider: String? = null,
    @SerialName("display_name") val displayName: String? = null,
    @SerialName("photo_url") val photoUrl: String? = null,
    val meta: KtorMeta? = null,
    @SerialName("last_logged_at") val lastLoggedAt: String? = null,
    val active: Boolean? = null,
    val role: UserRoleEnum? = null,
    val token: String? = null,
    val stats: KtorStatsV2? = null
)
