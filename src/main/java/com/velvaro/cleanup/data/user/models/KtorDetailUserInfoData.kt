/*
 * Describes the detailed user record decoded from JSON, mapping snake_case keys such as created_at
 * and photo_url onto Kotlin properties.
 */
package com.velvaro.cleanup.data.user.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property is nullable and defaults to null, so a key missing from the JSON decodes to null
 * instead of failing; timestamps stay as raw strings.
 */
@Serializable
class KtorDetailUserInfoData (
    val id: String? = null,
    @SerialName("created_at") val createdAt: String? = null,
    val provider: String? = null,
    @SerialName("display_name")val displayName: String? = null,
    @SerialName("photo_url") val photoUrl: String? = null,
    val meta: KtorMeta? = null,
    @SerialName("last_logged_at") val lastLoggedAt: String? = null,
    val active: Boolean? = null,
    val role: UserRoleEnum? = null,
    val token: String? = null,
    val stats: KtorStats? = null
)
