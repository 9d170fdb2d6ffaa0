/*
 * Serializable holder for an integer status, which decodes as null when its key is absent.
 */
package com.velvaro.cleanup.data.map.models

import kotlinx.serialization.Serializable

@Serializable
data class KtorStatusBody(
    val status: Int? = null
)
