package com.velvaro.cleanup.data.map.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The map screen's banner. Colours are "#RRGGBB" or "#AARRGGBB" text.
 */
@Serializable
data class KtorBanner(
    val title: String? = null,
    val text: String? = null,
    val link: String? = null,
    @SerialName("icon_url")
    val iconUrl: String? = null,
    @SerialName("background_color")
    val backgroundColor: String? = null,
    @SerialName("text_color")
    val textColor: String? = null
)
