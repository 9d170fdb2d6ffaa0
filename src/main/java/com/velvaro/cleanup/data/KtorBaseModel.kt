/*
 * Serializable response envelope pairing an optional status string with an optional typed payload.
 */
package com.velvaro.cleanup.data

import kotlinx.serialization.Serializable

@Serializable
open class KtorBaseModel<T>(
    val status: String? = null,
    val data: T? = null
)
