/*
 * Maps a JSON object of counts, keyed by numeric status codes, onto named fields.
 */
package com.velvaro.cleanup.data.map.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Any code missing from the JSON leaves its field null rather than zero.
 */
@Serializable
data class KtorStatusesCounts(
    @SerialName("10") val new: Int? = null,
    @SerialName("20") val newApproved: Int? = null,
    @SerialName("30") val chosenForClean: Int? = null,
    @SerialName("40") val cleaned: Int? = null,
    @SerialName("50") val cleanedApproved: Int? = null,
)
