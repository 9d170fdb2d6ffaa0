@file:JvmName("BannerKt")

package com.velvaro.cleanup.domain.map.models.map

import com.velvaro.cleanup.data.map.models.KtorBanner

/**
 * Missing text fields become empty strings, a missing link gets a fixed fallback, and colors pass
 * through.
 */
fun KtorBanner.toDomain() = Banner(
    title = title.orEmpty(),
    text = text.orEmpty(),
    link = link ?: "https://app.example",
    iconUrl = iconUrl.orEmpty(),
    backgroundColor = backgroundColor,
    textColor = textColor,
)
