/*
 * Holds another user's profile for decoding with kotlinx.serialization; every field is nullable
 * and defaults to null, so absent keys decode without error.
 */
package com.velvaro.cleanup.domain.user.models

import com.velvaro.cleanup.data.user.models.KtorMeta
import com.velvaro.cleanup.data.user.models.KtorStatsV2
import com.velvaro.cleanup.data.user.models.UserRoleEnum
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Display name and photo URL map to snake_case keys.
 */
@Serializable
data class KtorOtherUserData(
    val id : String? = null,
    @SerialName("display_name")
    val displayName: String? = null,
    @SerialName("photo_url")
    val photoUrl: String? = null,
    val meta: KtorMeta? = null,
    val role: UserRoleEnum? = null,
    val stats: KtorStatsV2? = null,
)
