/*
 * Drives a donation screen: the UI sends events to obtainEvent, which updates the immutable view
 * state by copying it and emits one-shot screen actions. A one-time donation asks the payments
 * repository for a payment intent, caches it and opens a detail screen. A later ProceedPayment
 * event hands that cached intent to the UI for the payment sheet, and the sheet's outcome comes
 * back as another event. A monthly donation instead opens a link built from a fixed per-amount URL
 * constant and the user id. The point id is read once, at construction, from shared storage.
 */
package com.velvaro.cleanup.presentation.donate

import com.velvaro.cleanup.data.payments.KtorPaymentIntent
import com.velvaro.cleanup.data.payments.KtorPaymentIntentData
import com.velvaro.cleanup.di.Inject
import com.velvaro.cleanup.domain.GlobalDataContext
import com.velvaro.cleanup.domain.donate.DonateScreenAction
import com.velvaro.cleanup.domain.donate.DonateScreenEvent
import com.velvaro.cleanup.domain.donate.DonateScreenViewState
import com.velvaro.cleanup.domain.donate.PaymentsType
import com.velvaro.cleanup.domain.payments.IPaymentsRepository
import com.velvaro.cleanup.utils.StringConst
import com.velvaro.cleanup.utils.ktor.processError
import com.velvaro.cleanup.utils.viewmodel.BaseSharedViewModel
import com.velvaro.cleanup.utils.viewmodel.ViewModelDataStorage
import com.velvaro.cleanup.utils.viewmodel.ViewModelParamKey
import com.stripe.android.paymentsheet.PaymentSheetResult
import kotlinx.coroutines.launch
import org.kodein.di.instance

class DonateViewModel :
    BaseSharedViewModel<DonateScreenViewState, DonateScreenAction, DonateScreenEvent>(DonateScreenViewState()) {
    /**
     * Key under which init looks up the point id in the shared storage.
     */
    override val inputParamKey: String = ViewModelParamKey.paymentPointKey

    /**
     * Filled only by a successful doOneTimePayment; while it is null, proceedPayment does nothing.
     */
    private var paymentIntent: KtorPaymentIntentData? = null
    private val paymentsRepository: IPaymentsRepository = Inject.di.instance()
    /**
     * Null when the storage held no value under the key or held something that is not an Int; it
     * is then passed to the repository as null.
     */
    private val pointId: Int?

    init {
        // Consume the point id handed over through the shared data storage
        pointId = ViewModelDataStorage.dataStorage[inputParamKey] as? Int
        // Removing the entry after reading it means later reads of this key find nothing until it
        // is stored again.
        ViewModelDataStorage.dataStorage.remove(inputParamKey)
    }

    override fun obtainEvent(viewEvent: DonateScreenEvent) {
        when (viewEvent) {
            is DonateScreenEvent.SetAmount -> setAmount(viewEvent.value)
            is DonateScreenEvent.SetPaymentsType -> setPaymentsType(viewEvent.type)
            DonateScreenEvent.OnContinueClick -> onContinueClick()
            DonateScreenEvent.ClosePaymentDetail -> closePaymentDetail()
            DonateScreenEvent.ProceedPayment -> proceedPayment()
            is DonateScreenEvent.ProceedPaymentSheetResult -> proceedPaymentSheetResult(viewEvent.result)
            DonateScreenEvent.ClosePaymentCanceled -> {
                setViewAction(DonateScreenAction.ClosePaymentCanceled())
            }

            DonateScreenEvent.ClosePaymentError -> {
                setViewAction(DonateScreenAction.ClosePaymentError())
            }

            DonateScreenEvent.ClosePaymentSuccess -> {
                setViewAction(DonateScreenAction.ClosePaymentSuccess())
            }

            DonateScreenEvent.OnBackClick -> {
                setViewAction(DonateScreenAction.OnBackClick())
            }

            DonateScreenEvent.ClearAlertError -> clearAlertError()
        }
    }

    private fun clearAlertError() {
        viewState = viewState.copy(
            alertError = null
        )
    }

    /**
     * Every outcome ends the loading state begun in doOneTimePayment, and each one maps to its own
     * action.
     */
    private fun proceedPaymentSheetResult(result: PaymentSheetResult) {
        when (result) {
            PaymentSheetResult.Canceled -> canceled()
            PaymentSheetResult.Completed -> completed()
            is PaymentSheetResult.Failed -> failed(result.error)
        }
    }

    private fun canceled() {
        setViewAction(DonateScreenAction.OpenPaymentCanceled())
        viewState = viewState.copy(
            isLoading = false
        )
    }

    private fun completed() {
        setViewAction(DonateScreenAction.OpenPaymentSuccess())
        viewState = viewState.copy(
            isLoading = false
        )
    }

    private fun failed(throwable: Throwable) {
        setViewAction(DonateScreenAction.OpenPaymentError())
        viewState = viewState.copy(
            isLoading = false
        )
    }

    private fun closePaymentDetail() {
        setViewAction(DonateScreenAction.ClosePaymentDetail())
        viewState = viewState.copy(
            isLoading = false
        )
    }

    private fun proceedPayment() {
        // Nothing happens if no intent was fetched yet.
        val intent = paymentIntent ?: return
        // The global flag decides, per call, whether the UI offers the Google Pay button.
        val googlePayButtonEnable = GlobalDataContext.isGooglePayButtonEnable
        setViewAction(DonateScreenAction.ProceedPayment(intent, googlePayButtonEnable))
    }

    private fun onContinueClick() {
        when (viewState.paymentsType) {
            PaymentsType.OneTime -> doOneTimePayment()
            PaymentsType.Monthly -> doMonthlyPayment()
        }
    }

    /**
     * On success isLoading stays true; it is cleared later by closePaymentDetail or by one of the
     * payment sheet outcomes.
     */
    private fun doOneTimePayment() {
        viewState = viewState.copy(
            isLoading = true
        )
        viewModelScope.launch {
            // Amount and pointId are read when the coroutine runs, so they reflect the state at
            // the moment of the click.
            val result = paymentsRepository.getPaymentIntent(
                amount = viewState.amount,
                pointId = pointId
            )
            if (result.isSuccess) {
                val paymentIntent: KtorPaymentIntent? = result.getOrNull()
                this@DonateViewModel.paymentIntent = paymentIntent?.data
                setViewAction(DonateScreenAction.OpenPaymentDetail())
            }
            if (result.isSuccess) {
                paymentIntent = result.getOrNull()?.data
            }
            // On failure, processError turns the exception into an alert that stays in the state
            // until ClearAlertError clears it.
            result.exceptionOrNull()?.let { exception ->
                val processedError = processError(exception)
                viewState = viewState.copy(
                    isLoading = false,
                    alertError = processedError.alertError
                )
            }
        }
    }

    private fun doMonthlyPayment() {
        // For any amount without a link, the click does nothing and no action is emitted.
        val link: String = generatePaymentLink(viewState.amount) ?: return
        setViewAction(DonateScreenAction.OpenLink(link))
    }

    private fun generatePaymentLink(amount: Int): String? {
        val userInfo = GlobalDataContext.userInfo
        // Without user info, the guest constant is used in place of the id.
        val userId = userInfo?.id ?: StringConst.Other.guestUser
        // Only 25, 50 and 100 are supported; for example, 50 with user id 7 gives the 50 URL
        // constant followed by "7", while 30 gives null.
        return when (amount) {
            25 -> {
                "${StringConst.Urls.stripeMonthly25Url}$userId"
            }

            50 -> {
                "${StringConst.Urls.stripeMonthly50Url}$userId"
            }

            100 -> {
                "${StringConst.Urls.stripeMonthly100Url}$userId"
            }

            else -> null
        }
    }

    private fun setAmount(value: Int) {
        viewState = viewState.copy(
            amount = value
        )
    }

    private fun setPaymentsType(paymentsType: PaymentsType) {
        // Switching the type resets the amount to 25, which generatePaymentLink accepts, so a
        // monthly continue right after the switch always yields a link.
        viewState = viewState.copy(
            amount = 25,
            paymentsType = paymentsType
        )
    }
}
