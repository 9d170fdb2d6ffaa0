/*
 * Renders the donate screen and turns the view model's one-shot actions into local dialog flags,
 * bottom-sheet hiding, browser launches and payment sheet calls. Data moves in a loop: UI
 * callbacks send events to the model through obtainEvent, the model emits state and actions, and a
 * LaunchedEffect keyed on the latest action sets the remembered flags that decide which dialogs
 * compose. The payment sheet's result also goes back through obtainEvent, so a result dialog opens
 * only after the model answers with an Open action.
 */
package com.velvaro.cleanup.presentation.donate.screen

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
import com.stripe.android.paymentsheet.PaymentSheetResultCallback
import com.stripe.android.paymentsheet.rememberPaymentSheet
import kotlinx.coroutines.launch

@Composable
fun DonateScreen(
    model: DonateViewModel = viewModel(),
    onNavigate: (route: String) -> Unit
) {
    val viewState by model.viewStates().collectAsState()
    // Starts as null, which the when below ignores. If the model emits an action equal to the
    // previous one, the effect key does not change and the action is not handled again.
    val viewAction by model.viewActions().collectAsState(initial = null)

    val context = LocalContext.current
    // The sheet skips the half-open state, so it is either fully expanded or hidden.
    val bottomSheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true
    )

    // Manage payment sheet result response
    val onPaymentSheetResult = remember {
        PaymentSheetResultCallback { result ->
            model.obtainEvent(DonateScreenEvent.ProceedPaymentSheetResult(result))
        }
    }

    val paymentSheet = rememberPaymentSheet(onPaymentSheetResult)

    // Controls whether PaymentDetailDialog is composed at all; every Close action below resets it.
    var isPaymentDetailShowed by remember {
        mutableStateOf(false)
    }

    var showPaymentSuccessDialog by remember {
        mutableStateOf(false)
    }

    var showPaymentCanceledDialog by remember {
        mutableStateOf(false)
    }

    var showPaymentErrorDialog by remember {
        mutableStateOf(false)
    }

    // Resolve ViewAction
    LaunchedEffect(key1 = viewAction) {
        when (val action = viewAction) {
            is DonateScreenAction.OpenLink -> context.openBrowser(action.url)

            is DonateScreenAction.OpenPaymentDetail -> {
                isPaymentDetailShowed = true
            }

            is DonateScreenAction.ClosePaymentDetail -> launch {
                bottomSheetState.hide()
            }.invokeOnCompletion {
                isPaymentDetailShowed = false
            }

            is DonateScreenAction.ProceedPayment -> {
                // The outcome does not come back here; it arrives later through
                // onPaymentSheetResult.
                proceedPayment(
                    context = context,
                    paymentIntent = action.paymentIntent,
                    paymentSheet = paymentSheet,
                    isGooglePayButtonEnable = action.isGooglePayButtonEnable,
                )
            }

            is DonateScreenAction.OpenPaymentSuccess -> {
                showPaymentSuccessDialog = true
            }

            is DonateScreenAction.ClosePaymentSuccess -> {
                // Closing a result dialog also removes the detail sheet, here without the hide
                // animation.
                isPaymentDetailShowed = false
                showPaymentSuccessDialog = false
            }

            is DonateScreenAction.OpenPaymentCanceled -> {
                showPaymentCanceledDialog = true
            }

            is DonateScreenAction.ClosePaymentCanceled -> {
                isPaymentDetailShowed = false
                showPaymentCanceledDialog = false
            }

            is DonateScreenAction.OpenPaymentError -> {
                showPaymentErrorDialog = true
            }

            is DonateScreenAction.ClosePaymentError -> {
                isPaymentDetailShowed = false
                showPaymentErrorDialog = false
            }

            else -> Unit
        }
    }

    // Show payment detail dialog
    if (isPaymentDetailShowed) {
        PaymentDetailDialog(
            viewState = viewState,
            sheetState = bottomSheetState,
            eventHandler = model::obtainEvent
        )
    }

    // Show payment success dialog
    if (showPaymentSuccessDialog) {
        PaymentSuccessDialog {
            model.obtainEvent(DonateScreenEvent.ClosePaymentSuccess)
        }
    }

    // Show payment canceled dialog
    if (showPaymentCanceledDialog) {
        PaymentCanceledDialog {
            model.obtainEvent(DonateScreenEvent.ClosePaymentCanceled)
        }
    }

    // Show payment error dialog
    if (showPaymentErrorDialog) {
        PaymentErrorDialog {
            model.obtainEvent(DonateScreenEvent.ClosePaymentError)
        }
    }

    // Show error dialog
    ErrorDialog(viewState.alertError) {
        model.obtainEvent(DonateScreenEvent.ClearAlertError)
    }

    // Draw Donate Screen layout
    DonateView(
        viewState = viewState,
        eventHandler = model::obtainEvent
    )
}
