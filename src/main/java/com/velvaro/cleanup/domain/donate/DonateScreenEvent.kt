/*
 * Inputs to the donate screen: picking the payment type and amount, continuing, going back,
 * closing the four dialogs, clearing an alert and starting payment.
 */
package com.velvaro.cleanup.domain.donate

import androidx.compose.runtime.Stable
import com.stripe.android.paymentsheet.PaymentSheetResult

sealed interface DonateScreenEvent {
    @Stable
    object OnContinueClick: DonateScreenEvent
    @Stable
    class SetPaymentsType(val type: PaymentsType): DonateScreenEvent
    @Stable
    class SetAmount(val value: Int): DonateScreenEvent
    @Stable
    object ProceedPayment: DonateScreenEvent
    @Stable
    object OnBackClick: DonateScreenEvent
    /**
     * Wraps the Stripe PaymentSheet outcome (Completed, Canceled or Failed).
     */
    @Stable
    class ProceedPaymentSheetResult(val result: PaymentSheetResult): DonateScreenEvent
    @Stable
    object ClosePaymentDetail: DonateScreenEvent
    @Stable
    object ClosePaymentSuccess: DonateScreenEvent
    @Stable
    object ClosePaymentError: DonateScreenEvent
    @Stable
    object ClosePaymentCanceled: DonateScreenEvent
    @Stable
    object ClearAlertError: DonateScreenEvent
}
