/*
 * Serializable user record whose fields all default to null, so any key missing from the input
 * decodes without error.
 */
package com.velvaro.cleanup.data.map.models

import com.velvaro.cleanup.data.user.models.UserRoleEnum
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class KtorUserInfo(
    val id: String? = null,
    @SerialName("display_name") val displayName: String? = null,
    @SerialName("photo_url") val photoUrl: String? = null,
    val role: UserRoleEnum? = null,
    val active: Boolean? = null,
)
