// Stand-in for Stripe's PaymentSheet (billing is not rebuilt): presenting the sheet takes no
// payment and answers Canceled, after the frame in which it was presented, as the real sheet
// answers once it closes. Nothing is ever paid.
package com.stripe.android.paymentsheet

import android.os.Handler
import android.os.Looper
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

sealed class PaymentSheetResult {
    data object Completed : PaymentSheetResult()
    data object Canceled : PaymentSheetResult()
    class Failed(val error: Throwable) : PaymentSheetResult()
}

fun interface PaymentSheetResultCallback {
    fun onPaymentSheetResult(paymentSheetResult: PaymentSheetResult)
}

@Composable
fun rememberPaymentSheet(paymentResultCallback: PaymentSheetResultCallback): PaymentSheet =
    remember(paymentResultCallback) { PaymentSheet(paymentResultCallback) }

class PaymentSheet(private val callback: PaymentSheetResultCallback) {
    class Configuration(
        val merchantDisplayName: String,
        val customer: CustomerConfiguration? = null,
        val googlePay: GooglePayConfiguration? = null,
        val defaultBillingDetails: BillingDetails? = null,
    )

    class CustomerConfiguration(val id: String, val ephemeralKeySecret: String)

    class GooglePayConfiguration(
        val environment: Environment,
        val countryCode: String,
        val currencyCode: String? = null,
        val buttonType: ButtonType = ButtonType.Pay,
    ) {
        enum class Environment { Production, Test }
        enum class ButtonType { Buy, Book, Checkout, Donate, Order, Pay, Subscribe, Plain }
    }

    class BillingDetails(val address: Address? = null)

    class Address(val country: String? = null)

    fun presentWithPaymentIntent(paymentIntentClientSecret: String, configuration: Configuration? = null) {
        val result = answer(paymentIntentClientSecret, configuration)
        Handler(Looper.getMainLooper()).post { callback.onPaymentSheetResult(result) }
    }

    companion object {
        /** How the sheet answers a presented intent; here always Canceled. */
        @JvmStatic
        var answer: (clientSecret: String, configuration: Configuration?) -> PaymentSheetResult =
            { _, _ -> PaymentSheetResult.Canceled }
    }
}
