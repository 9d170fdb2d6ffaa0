/*
 * Suspend call returning Result of KtorPaymentIntent; pointId defaults to null.
 */
package com.velvaro.cleanup.domain.payments

import com.velvaro.cleanup.data.payments.KtorPaymentIntent

interface IPaymentsRepository {
    suspend fun getPaymentIntent(amount: Int, pointId: Int? = null): Result<KtorPaymentIntent>
}
