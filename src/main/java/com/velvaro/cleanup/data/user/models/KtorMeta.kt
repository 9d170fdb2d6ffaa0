/*
 * Optional email, language and company details, carried as the meta field of KtorSaveMeBody.
 */
package com.velvaro.cleanup.data.user.models

import kotlinx.serialization.Serializable

@Serializable
data class KtorMeta(
    val email: String? = null,
    val lang: String? = null,
    val company: String? = null
)
