/*
 * Serializable holder of four optional payment strings, each defaulting to null so missing keys
 * still decode.
 */
package com.velvaro.cleanup.data.payments

import kotlinx.serialization.Serializable

@Serializable
data class KtorPaymentIntentData(
    val paymentIntent: String? = null,
    val ephemeralKey: String? = null,
    val customer: String? = null,
    val publishableKey: String? = null
)
