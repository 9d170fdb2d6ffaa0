/*
 * Holds the state of the create-user screen and turns each screen event into a change of that
 * state or a navigation action. The constructor fills the first state from the signed-in account
 * and a generated list of default avatars. Two private fields record the photo choice sent on
 * save, either an avatar URL or an encoded photo. The avatar and photo handlers clear one
 * another's field. Saving runs in a coroutine and reports the result through the loading flag, an
 * alert error or a navigation action.
 */
package com.velvaro.cleanup.presentation.createuser.viewmodel

import com.velvaro.cleanup.di.Inject
import com.velvaro.cleanup.domain.user.IProfileRepository
import com.velvaro.cleanup.domain.user.createuser.CreateUserScreenAction
import com.velvaro.cleanup.domain.user.createuser.CreateUserScreenEvent
import com.velvaro.cleanup.domain.user.createuser.CreateUserScreenViewState
import com.velvaro.cleanup.utils.generateAvatarUrls
import com.velvaro.cleanup.utils.ktor.processError
import com.velvaro.cleanup.utils.viewmodel.BaseSharedViewModel
import com.google.firebase.Firebase
import com.google.firebase.auth.auth
import kotlinx.coroutines.launch
import org.kodein.di.instance

class CreateUserViewModel :
    BaseSharedViewModel<
        CreateUserScreenViewState,
        CreateUserScreenAction,
        CreateUserScreenEvent,
    >(CreateUserScreenViewState()) {
        private val profileRepository: IProfileRepository = Inject.di.instance()

        /**
         * When this is null at save time, the current photoUrl from the view state is sent
         * instead.
         */
        private var defaultAvatarUrl: String? = null
        /**
         * This is non-null only after a photo is picked, and it is sent to the repository as the
         * uploaded image.
         */
        private var photoBase64: String? = null

        init {
            val user = Firebase.auth.currentUser
            // The null case becomes an empty string, so an account without a photo counts as
            // having none of its own.
            val photoUrl = user?.photoUrl?.toString().orEmpty()
            val defaultAvatarUrls = generateAvatarUrls()

            // A photo counts as the user's own only when it is not empty and is not one of the
            // generated default URLs.
            viewState =
                viewState.copy(
                    email = user?.email.orEmpty(),
                    photoUrl = photoUrl,
                    displayName = user?.displayName.orEmpty(),
                    isUserHasOwnPhoto = photoUrl !in defaultAvatarUrls && photoUrl.isNotEmpty(),
                    defaultsAvatars = defaultAvatarUrls,
                )
        }

        override fun obtainEvent(viewEvent: CreateUserScreenEvent) {
            when (viewEvent) {
                CreateUserScreenEvent.OnBackClick -> sendAction(CreateUserScreenAction.OnBackClick)
                CreateUserScreenEvent.SaveUser -> saveUser()
                is CreateUserScreenEvent.SetDisplayName -> setDisplayName(viewEvent.text)
                is CreateUserScreenEvent.SetBase64Photo -> setBase64Photo(viewEvent.base64)
                is CreateUserScreenEvent.SetCompany -> setCompany(viewEvent.text)
                is CreateUserScreenEvent.SelectAvatar -> selectAvatar(viewEvent.url)
                CreateUserScreenEvent.DeletePhoto -> deletePhoto()
                CreateUserScreenEvent.ClearAlertError -> clearAlertError()
            }
        }

        private fun clearAlertError() {
            viewState = viewState.copy(alertError = null)
        }

        private fun deletePhoto() {
            photoBase64 = null
            // Select random avatar
            defaultAvatarUrl = viewState.defaultsAvatars.random()
            viewState = viewState.copy(photoUrl = defaultAvatarUrl, isUserHasOwnPhoto = false)
        }

        /**
         * This records the URL for the next save and drops any picked photo, so the save sends
         * this URL.
         */
        private fun selectAvatar(url: String) {
            defaultAvatarUrl = url
            photoBase64 = null
        }

        private fun setCompany(text: String) {
            viewState = viewState.copy(company = text)
        }

        /**
         * A null value clears both choices but leaves the shown photo and flag unchanged.
         */
        private fun setBase64Photo(base64: String?) {
            photoBase64 = base64
            defaultAvatarUrl = null
            if (base64 != null) {
                viewState = viewState.copy(photoUrl = null, isUserHasOwnPhoto = true)
            }
        }

        private fun setDisplayName(text: String) {
            viewState = viewState.copy(displayName = text)
        }

        private fun saveUser() {
            viewState = viewState.copy(isLoading = true)

            viewModelScope.launch {
                // Without a signed-in user the save is skipped and loading ends.
                val user = Firebase.auth.currentUser ?: run {
                    viewState = viewState.copy(isLoading = false)
                    return@launch
                }

                profileRepository
                    .saveUserInfo(
                        email = viewState.email,
                        displayName = viewState.displayName,
                        defaultAvatarUrl = defaultAvatarUrl ?: viewState.photoUrl,
                        photoBase64 = photoBase64,
                        authProvider = user.providerData.getOrNull(1)?.providerId ?: "unknown",
                        company = viewState.company,
                    ).onSuccess {
                        viewState = viewState.copy(isLoading = false)
                        sendAction(CreateUserScreenAction.OpenMapScreen)
                    }.onFailure {
                        // The mapped alert error stays in the state until ClearAlertError sets it
                        // to null.
                        val error = processError(it)
                        viewState = viewState.copy(isLoading = false, alertError = error.alertError)
                    }
            }
        }

        private fun sendAction(action: CreateUserScreenAction) {
            setViewAction(action)
        }
    }
