/*
 * Maps a JSON "type" string array to types, null when absent.
 */
package com.velvaro.cleanup.data.map.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class KtorMeta(
    @SerialName("type")
    val types: List<String>? = null,
)
