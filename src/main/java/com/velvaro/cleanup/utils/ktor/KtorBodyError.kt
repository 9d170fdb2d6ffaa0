/*
 * Holds the status, code and message parsed from an error response body, each defaulting to null.
 */
package com.velvaro.cleanup.utils.ktor

import kotlinx.serialization.Serializable

@Serializable
data class KtorBodyError (
    val status: String? = null,
    val code: Int? = null,
    val message: String? = null
)
