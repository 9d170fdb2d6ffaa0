/*
 * Drives the sign-in screen. Button taps only set loader flags; the Google or Apple result comes
 * back later as its own event and is checked before anything else happens. A sign-in that succeeds
 * always ends in openProfile, which asks the profile repository for the user and sends
 * OpenMapScreen, OpenCreateUserScreen or an alert. Skipping sign-in calls the auth repository and
 * then goes to the map. Each failure path stores an alertError and clears the loader it belongs
 * to.
 */
package com.velvaro.cleanup.presentation.auth

import androidx.lifecycle.SavedStateHandle
import com.velvaro.cleanup.data.user.UserNotFoundException
import com.velvaro.cleanup.di.Inject
import com.velvaro.cleanup.domain.auth.models.AuthScreenAction
import com.velvaro.cleanup.domain.auth.models.AuthScreenEvent
import com.velvaro.cleanup.domain.auth.models.AuthScreenViewState
import com.velvaro.cleanup.domain.auth.models.IAuthRepository
import com.velvaro.cleanup.domain.user.IProfileRepository
import com.velvaro.cleanup.utils.AlertError
import com.velvaro.cleanup.utils.StringConst
import com.velvaro.cleanup.utils.viewmodel.BaseSharedViewModel
import kotlinx.coroutines.launch
import org.kodein.di.instance

/**
 * The close button shows when the opener put closeButtonVisible = true in this entry's saved state
 * (the centre photo button does, for a user who is not signed in).
 */
class AuthViewModel(savedStateHandle: SavedStateHandle) :
    BaseSharedViewModel<AuthScreenViewState, AuthScreenAction, AuthScreenEvent>(
        initialState = AuthScreenViewState(
            isCloseButtonVisible = savedStateHandle.get<Boolean>(StringConst.Keys.closeButtonVisible) ?: false
        )
    ) {

    /**
     * Both repositories come from the DI container when the view model is built, not through the
     * constructor.
     */
    private val authRepository: IAuthRepository = Inject.di.instance()
    private val profileRepository: IProfileRepository = Inject.di.instance()

    override fun obtainEvent(viewEvent: AuthScreenEvent) {
        when (viewEvent) {
            AuthScreenEvent.OnBackClick -> setViewAction(AuthScreenAction.OnBackClick)
            AuthScreenEvent.OpenPrivacy -> setViewAction(AuthScreenAction.OpenPrivacy(StringConst.Urls.privacyUrl))
            // The loader goes on at tap time. AuthByGoogleIdEvent, AuthByAppleIdAndroidEvent or
            // HideGoogleLoader turn it off again later.
            AuthScreenEvent.OnGoogleClick -> viewState = viewState.copy(isGoogleLoading = true)
            AuthScreenEvent.OnAppleClick -> viewState = viewState.copy(isAppleLoading = true)
            AuthScreenEvent.HideGoogleLoader -> viewState = viewState.copy(isGoogleLoading = false)
            AuthScreenEvent.SkipAuth -> skipAuth()
            is AuthScreenEvent.AuthByGoogleIdEvent -> authByGoogle(viewEvent.idToken)
            is AuthScreenEvent.AuthByAppleIdAndroidEvent -> authByApple(viewEvent)
        }
    }

    private fun skipAuth() {
        viewModelScope.launch {
            // Navigation waits until skipAuth returns, so the map opens only after the repository
            // call has finished.
            authRepository.skipAuth()
            setViewAction(AuthScreenAction.OpenMapScreen)
        }
    }

    private fun authByGoogle(idToken: String?) {
        // A null token ends the attempt here, with no repository call. The Google loader is hidden
        // and an alert is shown.
        if (idToken == null) {
            viewState = viewState.copy(isGoogleLoading = false, alertError = AlertError(message = "Google gave no ID token"))
            return
        }
        viewModelScope.launch {
            authRepository.authByGoogle(idToken)
                .onSuccess { openProfile() }
                .onFailure { viewState = viewState.copy(isGoogleLoading = false, alertError = AlertError(message = it.message)) }
        }
    }

    private fun authByApple(event: AuthScreenEvent.AuthByAppleIdAndroidEvent) {
        if (!event.isSuccess) {
            viewState = viewState.copy(isAppleLoading = false, alertError = AlertError(message = event.errorMessage))
            return
        }
        // A successful Apple result needs no repository sign-in call here; only the profile lookup
        // follows.
        viewModelScope.launch { openProfile() }
    }

    /** A signed-in user with a profile goes to the map, one without to Create user. */
    private suspend fun openProfile() {
        profileRepository.getUserInfo()
            .onSuccess { setViewAction(AuthScreenAction.OpenMapScreen) }
            .onFailure {
                // UserNotFoundException means the sign-in worked but no profile exists yet, so it
                // leads to Create user. Any other error keeps the user on this screen with an
                // alert.
                if (it is UserNotFoundException) {
                    setViewAction(AuthScreenAction.OpenCreateUserScreen)
                } else {
                    viewState = viewState.copy(alertError = AlertError(message = it.message))
                }
            }
        // This runs after either outcome, so both loaders are off whether the user went to the
        // map, went to Create user or got an alert.
        viewState = viewState.copy(isGoogleLoading = false, isAppleLoading = false)
    }
}
