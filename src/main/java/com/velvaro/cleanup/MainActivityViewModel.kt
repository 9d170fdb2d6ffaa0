package com.velvaro.cleanup

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velvaro.cleanup.di.Inject
import com.velvaro.cleanup.domain.auth.models.IAuthRepository
import com.velvaro.cleanup.domain.user.IProfileRepository
import com.velvaro.cleanup.navigation.Screens
import com.google.firebase.Firebase
import com.google.firebase.auth.auth
import java.net.UnknownHostException
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import org.kodein.di.direct
import org.kodein.di.instance

class MainActivityViewModel : ViewModel() {

    private val profileRepository: IProfileRepository = Inject.di.instance()
    private val authRepository: IAuthRepository = Inject.di.instance()

    /**
     * Replay of one lets a collector that subscribes after the emit still get the route.
     * DROP_OLDEST means tryEmit never fails and only the latest route is kept.
     */
    private val _routeFlow = MutableSharedFlow<String>(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    val routeFlow: SharedFlow<String> = _routeFlow.asSharedFlow()

    init {
        // Runs once per ViewModel, so a configuration change reuses the replayed route rather than
        // checking again.
        checkFirstDestination()
    }

    // Signed-in users go to the map if their profile loads; otherwise the skip flag decides.
    private fun checkFirstDestination() {
        viewModelScope.launch {
            if (Firebase.auth.currentUser == null) {
                val authSkipped =
                    authRepository.authWasSkipped()
                _routeFlow.tryEmit(
                    if (authSkipped) Screens.MapScreen.route
                    else Screens.OnboardingScreen.route,
                )
                // Without this return, a signed-out user would also get a profile fetch.
                return@launch
            }

            val currentUserResponse =
                profileRepository.getUserInfo()

            if (currentUserResponse.isSuccess) {
                _routeFlow.tryEmit(Screens.MapScreen.route)
            } else {
                currentUserResponse.exceptionOrNull()?.let {
                    // A failed host lookup is treated as offline. Any other error sends the user
                    // to onboarding.
                    if (it is UnknownHostException) {
                        _routeFlow.tryEmit(Screens.NoInternetScreen.route)
                    } else {
                        _routeFlow.tryEmit(Screens.OnboardingScreen.route)
                    }
                }
            }
        }
    }
}
