package com.velvaro.cleanup.domain.map.models.map

import androidx.compose.runtime.Immutable

@Immutable
data class Banner(
    val title: String,
    val text: String,
    val link: String,
    val iconUrl: String,
    val backgroundColor: String?,
    val textColor: String?,
)
