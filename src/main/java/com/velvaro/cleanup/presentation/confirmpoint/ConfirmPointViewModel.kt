/*
 * Drives the confirm-point screen by turning screen events into state changes or actions. At
 * construction it takes point data from a shared storage map and removes it. On confirm it uploads
 * the photo through the points repository: as a new point when the data has no id, otherwise as a
 * cleanup of that point. Success emits a navigation action. A failure goes through processError,
 * and its alert lands in the view state with loading cleared.
 */
package com.velvaro.cleanup.presentation.confirmpoint

import com.velvaro.cleanup.di.Inject
import com.velvaro.cleanup.domain.confirmpoint.ConfirmPointScreenAction
import com.velvaro.cleanup.domain.confirmpoint.ConfirmPointScreenEvent
import com.velvaro.cleanup.domain.confirmpoint.ConfirmPointScreenViewState
import com.velvaro.cleanup.domain.confirmpoint.PointSharedData
import com.velvaro.cleanup.domain.map.IPointsRepository
import com.velvaro.cleanup.utils.ktor.processError
import com.velvaro.cleanup.utils.viewmodel.BaseSharedViewModel
import com.velvaro.cleanup.utils.viewmodel.ViewModelDataStorage
import com.velvaro.cleanup.utils.viewmodel.ViewModelParamKey

import kotlinx.coroutines.launch

import org.kodein.di.instance

class ConfirmPointViewModel : BaseSharedViewModel<
        ConfirmPointScreenViewState,
        ConfirmPointScreenAction,
        ConfirmPointScreenEvent
        >(ConfirmPointScreenViewState()) {

    override val inputParamKey: String = ViewModelParamKey.savePointKey

    private val pointData: PointSharedData?

    init {
        // A missing key or a value of another type leaves pointData null, which sends confirm down
        // the new-point path with null coordinates.
        pointData = ViewModelDataStorage.dataStorage[inputParamKey] as? PointSharedData

        // Removing the entry makes the handoff single-use, so a later instance reading the same
        // key does not pick up stale data.
        ViewModelDataStorage.dataStorage.remove(inputParamKey)
    }

    //Domain
    private val pointRepository: IPointsRepository = Inject.di.instance()

    override fun obtainEvent(viewEvent: ConfirmPointScreenEvent) {
        when (viewEvent) {
            ConfirmPointScreenEvent.OnCloseClick -> setViewAction(ConfirmPointScreenAction.OnCloseClick)
            // Only the view turns loading on, and only the error paths below turn it off.
            ConfirmPointScreenEvent.Loading -> viewState = viewState.copy(isLoading = true)
            is ConfirmPointScreenEvent.ConfirmClick -> confirmClick(viewEvent.base64)

            ConfirmPointScreenEvent.ClearAlertError -> clearAlertError()
        }
    }

    private fun clearAlertError() {
        viewState = viewState.copy(alertError = null)
    }

    private fun confirmClick(base64: String?) {
        if (pointData?.id == null) {
            savePoint(base64)
        } else {
            saveCleanupPoint(base64)
        }
    }

    private fun savePoint(base64: String?) {
        viewModelScope.launch {
            val result = pointRepository.savePoint(
                lat = pointData?.lat,
                lng = pointData?.long,
                photoBase64 = base64
            )

            // Success does not reset isLoading.
            result.onSuccess {
                setViewAction(ConfirmPointScreenAction.OpenSuccessSavePointScreen)
            }
            // If processError yields null, the state is left unchanged.
            result.exceptionOrNull()
                ?.let { processError(it) }
                ?.let {
                    viewState = viewState.copy(isLoading = false, alertError = it.alertError)
                }
        }
    }

    private fun saveCleanupPoint(base64: String?) {
        // The repeated check lets the compiler treat pointData.id as non-null in the call below.
        if (pointData?.id == null) return

        viewModelScope.launch {
            val result = pointRepository.cleanupPoint(pointId = pointData.id, photoBase64 = base64)

            result.onSuccess {
                setViewAction(ConfirmPointScreenAction.OpenSuccessCleanedPointScreen)
            }
            result.exceptionOrNull()
                ?.let { processError(it) }
                ?.let {
                    viewState = viewState.copy(isLoading = false, alertError = it.alertError)
                }
        }
    }
}
