/*
 * Serializable payment-intent model that reuses KtorBaseModel with KtorPaymentIntentData as its
 * type argument.
 */
package com.velvaro.cleanup.data.payments

import com.velvaro.cleanup.data.KtorBaseModel
import kotlinx.serialization.Serializable

@Serializable
class KtorPaymentIntent : KtorBaseModel<KtorPaymentIntentData>()
