/*
 * Retries a user-info request when the screen sends TryAgain. The isLoading flag is set, and the
 * profile repository is called in viewModelScope. The result then clears the flag and emits a
 * navigation action through setViewAction, separately from viewState.
 */
package com.velvaro.cleanup.presentation.nointernet

import com.velvaro.cleanup.data.user.UserNotFoundException
import com.velvaro.cleanup.di.Inject
import com.velvaro.cleanup.domain.nointernet.NoInternetScreenAction
import com.velvaro.cleanup.domain.nointernet.NoInternetScreenEvent
import com.velvaro.cleanup.domain.nointernet.NoInternetScreenViewState
import com.velvaro.cleanup.domain.user.IProfileRepository
import com.velvaro.cleanup.utils.viewmodel.BaseSharedViewModel
import kotlinx.coroutines.launch
import org.kodein.di.instance

class NoInternetViewModel :
    BaseSharedViewModel<NoInternetScreenViewState, NoInternetScreenAction, NoInternetScreenEvent>(
        initialState = NoInternetScreenViewState()
    ) {

    /**
     * Resolved from the Kodein container once, when the view model is created.
     */
    private val profileRepository: IProfileRepository = Inject.di.instance()

    override fun obtainEvent(viewEvent: NoInternetScreenEvent) {
        when (viewEvent) {
            is NoInternetScreenEvent.TryAgain -> tryAgain()
        }
    }

    private fun tryAgain() {
        // Set before the launch so the view shows loading while the request runs.
        viewState = viewState.copy(isLoading = true)
        viewModelScope.launch {
            profileRepository.getUserInfo()
                .onSuccess {
                    viewState = viewState.copy(isLoading = false)
                    sendAction(NoInternetScreenAction.OpenMainScreen)
                }
                .onFailure {
                    viewState = viewState.copy(isLoading = false)
                    // Other failures only clear loading and emit no action, so the user stays here
                    // and can retry.
                    if (it is UserNotFoundException) {
                        sendAction(NoInternetScreenAction.OpenOnboarding)
                    }
                }
        }
    }

    /**
     * Actions go through setViewAction; the screen collects them separately from viewState.
     */
    private fun sendAction(action: NoInternetScreenAction) {
        setViewAction(action)
    }

}
