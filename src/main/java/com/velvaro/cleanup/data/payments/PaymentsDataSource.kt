/*
 * POSTs a payment-intent request body to a fixed path through the injected client and decodes the
 * reply as KtorPaymentIntent.
 */
package com.velvaro.cleanup.data.payments

import com.velvaro.cleanup.utils.ktor.KtorPathSegments
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.path

class PaymentsDataSource(private val httpClient: HttpClient) {

    suspend fun getPaymentIntent(body: KtorPaymentIntentBody): Result<KtorPaymentIntent> {
        // Any exception from the network call or from decoding becomes a failed Result instead of
        // propagating.
        return runCatching {
            httpClient.post {
                url {
                    path(KtorPathSegments.paymentsIntent)
                    setBody(body)
                }
            }.body<KtorPaymentIntent>()
        }
    }
}
