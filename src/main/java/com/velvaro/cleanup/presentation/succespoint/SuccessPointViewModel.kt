/*
 * Refreshes the user's token through the profile repository once a permission result comes back
 * granted.
 */
package com.velvaro.cleanup.presentation.succespoint

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.velvaro.cleanup.di.Inject
import com.velvaro.cleanup.domain.user.IProfileRepository

import kotlinx.coroutines.launch

import org.kodein.di.instance

class SuccessPointViewModel : ViewModel() {

    private val profileRepository: IProfileRepository = Inject.di.instance()

    fun updateToken(isGranted: Boolean) {
        // A denied result does nothing, so no token update is attempted.
        if (!isGranted) {
            return
        }
        viewModelScope.launch {
            profileRepository.updateUserToken()
        }
    }

}
