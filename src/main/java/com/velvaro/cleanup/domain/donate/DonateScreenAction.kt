/*
 * Outputs of the donate screen: go back, open or close each payment dialog (detail, success,
 * error, canceled), open a URL, or start a payment with intent data and a Google Pay flag.
 */
package com.velvaro.cleanup.domain.donate

import androidx.compose.runtime.Stable
import com.velvaro.cleanup.data.payments.KtorPaymentIntentData

sealed interface DonateScreenAction {
    /**
     * These are declared as classes, not objects, so every instance is distinct and compared by
     * identity.
     */
    @Stable
    class OnBackClick: DonateScreenAction
    @Stable
    class OpenPaymentDetail: DonateScreenAction
    @Stable
    class ClosePaymentDetail: DonateScreenAction

    @Stable
    class OpenPaymentSuccess: DonateScreenAction
    @Stable
    class ClosePaymentSuccess: DonateScreenAction

    @Stable
    class OpenPaymentError: DonateScreenAction
    @Stable
    class ClosePaymentError: DonateScreenAction

    @Stable
    class OpenPaymentCanceled: DonateScreenAction
    @Stable
    class ClosePaymentCanceled: DonateScreenAction

    @Stable
    class OpenLink(val url: String): DonateScreenAction
    @Stable
    class ProceedPayment(val paymentIntent: KtorPaymentIntentData, val isGooglePayButtonEnable: Boolean): DonateScreenAction
}
