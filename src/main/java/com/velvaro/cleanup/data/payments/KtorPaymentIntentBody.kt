/*
 * Serializable body carrying an optional amount and point id, each defaulting to null when
 * omitted.
 */
package com.velvaro.cleanup.data.payments

import kotlinx.serialization.Serializable

@Serializable
data class KtorPaymentIntentBody(
    val amount: Int? = null,
    val pointId: Int? = null
)
