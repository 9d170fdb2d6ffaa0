/*
 * Profile request body whose display name and photo fields use snake_case JSON keys.
 */
package com.velvaro.cleanup.data.user.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, and the photo can be sent as base64 text or as a URL.
 */
@Serializable
data class KtorSaveMeBody(
    @SerialName("display_name") val displayName: String? = null,
    val provider: String? = null,
    val platform: String? = null,
    val meta: KtorMeta? = null,
    @SerialName("photo_base64") val photoBase64: String? = null,
    @SerialName("photo_url") val photoUrl: String? = null
)
