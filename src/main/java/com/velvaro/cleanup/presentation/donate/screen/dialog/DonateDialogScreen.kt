/*
 * Shows the donation screen and layers payment dialogs over it, all driven by a DonateViewModel.
 * View state is collected for rendering, and one-shot actions from the ViewModel are handled in a
 * LaunchedEffect. That effect opens links, runs the Stripe PaymentSheet, navigates back, or flips
 * local Boolean flags. Each flag decides whether its dialog is composed. Payment results and
 * dialog dismissals go back to the ViewModel as DonateScreenEvent values, which then produce the
 * next action.
 */
package com.velvaro.cleanup.presentation.donate.screen.dialog

import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import com.velvaro.cleanup.domain.donate.DonateScreenAction
import com.velvaro.cleanup.domain.donate.DonateScreenEvent
import com.velvaro.cleanup.presentation.donate.DonateViewModel
import com.velvaro.cleanup.presentation.donate.subview.PaymentCanceledDialog
import com.velvaro.cleanup.presentation.donate.subview.PaymentDetailDialog
import com.velvaro.cleanup.presentation.donate.subview.PaymentErrorDialog
import com.velvaro.cleanup.presentation.donate.subview.PaymentSuccessDialog
import com.velvaro.cleanup.ui.components.ErrorDialog
import com.velvaro.cleanup.utils.openBrowser
import com.velvaro.cleanup.utils.proceedPayment
import com.stripe.android.paymentsheet.PaymentSheet
import com.stripe.android.paymentsheet.PaymentSheetResultCallback
import com.stripe.android.paymentsheet.rememberPaymentSheet
import kotlinx.coroutines.launch

@Composable
fun DonateDialogScreen(
    model: DonateViewModel = viewModel(),
    popBackStack: () -> Unit,
) {
    val state = model.viewStates().collectAsState()
    // Starts as null before the first action arrives, which the effect's else branch ignores.
    val action = model.viewActions().collectAsState(initial = null)
    val context = LocalContext.current

    val modalSheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true,
    )
    // Remembered so the same callback instance survives recomposition; every PaymentSheet result
    // is forwarded as a ProceedPaymentSheetResult event.
    val paymentSheetCallback: PaymentSheetResultCallback = remember {
        PaymentSheetResultCallback { paymentSheetResult ->
            model.obtainEvent(DonateScreenEvent.ProceedPaymentSheetResult(result = paymentSheetResult))
        }
    }
    val paymentSheet: PaymentSheet = rememberPaymentSheet(paymentSheetCallback)

    // A true value here means the matching dialog is composed and visible, despite the "Hidden"
    // naming; all four start false.
    var isPaymentSuccessDialogHidden: Boolean by remember { mutableStateOf(false) }
    var isPaymentCanceledDialogHidden: Boolean by remember { mutableStateOf(false) }
    var isPaymentErrorDialogHidden: Boolean by remember { mutableStateOf(false) }
    var isPaymentDetailHidden: Boolean by remember { mutableStateOf(false) }

    // Restarts only when the collected action changes, so an action equal to the previous one does
    // not run again. Restarting cancels any coroutine still running from the previous action.
    LaunchedEffect(action.value) {
        when (val act = action.value) {
            is DonateScreenAction.OpenLink -> context.openBrowser(act.url)

            is DonateScreenAction.ClosePaymentDetail -> {
                // The sheet's hide animation runs in the effect's scope. The detail flag is
                // cleared on completion, including cancellation, so the sheet leaves composition
                // only after hiding ends.
                launch {
                    modalSheetState.hide()
                }.invokeOnCompletion {
                    isPaymentDetailHidden = false
                }
            }

            is DonateScreenAction.OpenPaymentDetail -> {
                // Shows the bottom sheet holding the payment details.
                isPaymentDetailHidden = true
            }

            is DonateScreenAction.ProceedPayment -> proceedPayment(
                context = context,
                paymentIntent = act.paymentIntent,
                paymentSheet = paymentSheet,
                isGooglePayButtonEnable = act.isGooglePayButtonEnable
            )

            is DonateScreenAction.ClosePaymentCanceled -> {
                // Closing a result dialog also removes the detail sheet, so the user returns to
                // the main view.
                isPaymentDetailHidden = false
                isPaymentCanceledDialogHidden = false
            }

            is DonateScreenAction.ClosePaymentError -> {
                isPaymentDetailHidden = false
                isPaymentErrorDialogHidden = false
            }

            is DonateScreenAction.ClosePaymentSuccess -> {
                isPaymentDetailHidden = false
                isPaymentSuccessDialogHidden = false
            }

            is DonateScreenAction.OpenPaymentCanceled -> {
                isPaymentCanceledDialogHidden = true
            }

            is DonateScreenAction.OpenPaymentError -> {
                isPaymentErrorDialogHidden = true
            }

            is DonateScreenAction.OpenPaymentSuccess -> {
                isPaymentSuccessDialogHidden = true
            }

            is DonateScreenAction.OnBackClick -> popBackStack()

            else -> Unit
        }
    }

    // Composition order sets which dialogs draw above the others; the result dialogs and
    // ErrorDialog come after the sheet.
    if (isPaymentDetailHidden) {
        PaymentDetailDialog(
            viewState = state.value,
            sheetState = modalSheetState,
            eventHandler = model::obtainEvent
        )
    }
    if (isPaymentSuccessDialogHidden) {
        PaymentSuccessDialog {
            model.obtainEvent(DonateScreenEvent.ClosePaymentSuccess)
        }
    }
    if (isPaymentCanceledDialogHidden) {
        PaymentCanceledDialog {
            model.obtainEvent(DonateScreenEvent.ClosePaymentCanceled)
        }
    }
    if (isPaymentErrorDialogHidden) {
        PaymentErrorDialog {
            model.obtainEvent(DonateScreenEvent.ClosePaymentError)
        }
    }
    // Composed on every pass; what it shows depends on alertError, and dismissing it asks the
    // ViewModel to clear that error.
    ErrorDialog(
        e = state.value.alertError,
        onDismiss = { model.obtainEvent(DonateScreenEvent.ClearAlertError) }
    )
    // The base donation view is always composed beneath the conditional dialogs and sends its
    // events straight to the ViewModel.
    DonateDialogView(
        viewState = state.value,
        eventHandler = model::obtainEvent
    )
}
