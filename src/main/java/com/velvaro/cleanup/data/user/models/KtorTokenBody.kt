/*
 * Serializable wrapper for one optional token string, null when omitted.
 */
package com.velvaro.cleanup.data.user.models

import kotlinx.serialization.Serializable

@Serializable
data class KtorTokenBody(
    val token: String? = null
)
