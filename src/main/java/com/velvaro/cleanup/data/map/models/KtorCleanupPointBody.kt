package com.velvaro.cleanup.data.map.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The "after" photo of a cleaned point.
 */
@Serializable
data class KtorCleanupPointBody(
    @SerialName("photo_base64")
    val photoBase64: String? = null
)
