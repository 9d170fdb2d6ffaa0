/*
 * Holds banner content and converts a KtorBanner into it, filling missing values with defaults.
 */
package com.velvaro.cleanup.domain.map.models.map

import androidx.compose.runtime.Immutable
import com.velvaro.cleanup.data.map.models.KtorBanner

@Immutable
data class Banner(
    val title: String,
    val text: String,
    val link: String,
    val iconUrl: String,
    val backgroundColor: String?,
    val textColor: String?,
)

/**
 * A null title, text or icon URL becomes an empty string, and a null link falls back to a fixed
 * URL. Both colors stay nullable.
 */
fun KtorBanner.toDomain() = Banner(
    title = title.orEmpty(),
    text = text.orEmpty(),
    link = link ?: "https://app.example",
    iconUrl = iconUrl.orEmpty(),
    backgroundColor = backgroundColor,
    textColor = textColor,
)
