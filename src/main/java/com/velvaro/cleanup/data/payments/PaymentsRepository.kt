/*
 * Fulfils the payments repository contract by packing an amount and optional point id into a
 * request body for the data source.
 */
package com.velvaro.cleanup.data.payments

import com.velvaro.cleanup.domain.payments.IPaymentsRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PaymentsRepository(private val paymentsDataSource: PaymentsDataSource): IPaymentsRepository {
    /**
     * The data source call runs on Dispatchers.Default, and its Result is returned unchanged.
     */
    override suspend fun getPaymentIntent(amount: Int, pointId: Int?): Result<KtorPaymentIntent> = withContext(Dispatchers.Default) {
        return@withContext paymentsDataSource.getPaymentIntent(KtorPaymentIntentBody(amount, pointId))
    }
}
