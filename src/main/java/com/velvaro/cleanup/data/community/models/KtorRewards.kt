/*
 * Holds three optional point counts decoded from JSON by kotlinx.serialization under snake_case
 * keys.
 */
package com.velvaro.cleanup.data.community.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so missing JSON keys still decode.
 */
@Serializable
data class KtorRewards(
    @SerialName("add_point") val addPoint: Int? = null,
    @SerialName("clean_point") val cleanPoint: Int? = null,
    @SerialName("visit_clean_point") val visitCleanPoint: Int? = null
)
