/*
 * Drives the profile edit screen: on creation it loads the stored profile into the view state and
 * works out whether the current photo is one of the generated default avatars. UI events come in
 * through obtainEvent, which hands each one to a private handler that edits the state and turns
 * the save button on or off. Two private fields hold the pending photo choice, either an uploaded
 * base64 image or a picked default avatar URL, and the handlers keep at most one of them set.
 * saveUser sends the edited fields and that choice to the repository, then goes back on success.
 */
package com.velvaro.cleanup.presentation.edituser.viewmodel

import com.velvaro.cleanup.di.Inject
import com.velvaro.cleanup.domain.GlobalDataContext
import com.velvaro.cleanup.domain.user.IProfileRepository
import com.velvaro.cleanup.domain.user.edituser.EditUserScreenAction
import com.velvaro.cleanup.domain.user.edituser.EditUserScreenEvent
import com.velvaro.cleanup.domain.user.edituser.EditUserScreenViewState
import com.velvaro.cleanup.utils.generateAvatarUrls
import com.velvaro.cleanup.utils.ktor.processError
import com.velvaro.cleanup.utils.viewmodel.BaseSharedViewModel
import com.google.firebase.Firebase
import com.google.firebase.auth.auth
import kotlinx.coroutines.launch
import org.kodein.di.instance

class EditUserViewModel: BaseSharedViewModel<EditUserScreenViewState, EditUserScreenAction, EditUserScreenEvent>(EditUserScreenViewState()) {

    private val profileRepository: IProfileRepository = Inject.di.instance()

    /**
     * Default avatar picked during this session; while null, saveUser falls back to
     * viewState.photoUrl.
     */
    private var defaultAvatarUrl: String? = null
    /**
     * Image data chosen on this screen; choosing a default avatar or deleting the photo sets it to
     * null.
     */
    private var photoBase64: String? = null

    init {
        // Runs once for each view model; isLoading becomes false only on success.
        viewModelScope.launch {
            // photo may be null because let is called without a safe call; the block still runs,
            // and isUserHasOwnPhoto is then false because orEmpty gives an empty string.
            profileRepository.getUserInfo().onSuccess { userInfo ->
                userInfo.data?.photoUrl.let { photo ->
                    val defaultAvatars = generateAvatarUrls()

                    // For example, defaults [a, b, c] with photo b sort to [b, a, c], because true
                    // sorts first and the sort is stable.
                    viewState = viewState.copy(
                        isLoading = false,
                        email = userInfo.data?.meta?.email.orEmpty(),
                        photoUrl = photo,
                        displayName = userInfo.data?.displayName.orEmpty(),
                        company = userInfo.data?.meta?.company.orEmpty(),
                        isUserHasOwnPhoto = photo !in defaultAvatars && photo.orEmpty()
                            .isNotEmpty(),
                        // The current photo, if it is one of the defaults, goes first
                        defaultsAvatars = defaultAvatars
                            .sortedByDescending { it == photo },
                    )
                }
            }.onFailure {
                // The form stays hidden, so it can't save blank fields over the profile; back still works.
                viewState = viewState.copy(alertError = processError(it).alertError)
            }
        }
    }

    /**
     * Each event maps to exactly one handler; only OnBackClick sends an action without changing
     * state.
     */
    override fun obtainEvent(viewEvent: EditUserScreenEvent) {
        when (viewEvent) {
            EditUserScreenEvent.OnBackClick -> {
                sendAction(EditUserScreenAction.OnBackClick)
            }

            EditUserScreenEvent.SaveUser -> {
                saveUser()
            }

            is EditUserScreenEvent.SetDisplayName -> {
                setDisplayName(name = viewEvent.text)
            }

            is EditUserScreenEvent.SetBase64Photo -> {
                setBase64Photo(photoBase64 = viewEvent.base64)
            }

            is EditUserScreenEvent.SetCompany -> {
                setCompany(text = viewEvent.text)
            }

            is EditUserScreenEvent.SelectAvatar -> {
                selectAvatar(url = viewEvent.url)
            }

            EditUserScreenEvent.DeletePhoto -> {
                deletePhoto()
            }

            EditUserScreenEvent.ClearAlertError -> {
                clearAlertError()
            }
        }
    }

    private fun clearAlertError() {
        viewState = viewState.copy(
            alertError = null,
        )
    }

    private fun deletePhoto() {
        photoBase64 = null
        // The replacement avatar is chosen at random from the loaded defaults; random() throws
        // NoSuchElementException if that list is empty.
        defaultAvatarUrl = viewState.defaultsAvatars.random()

        viewState = viewState.copy(
            photoUrl = defaultAvatarUrl,
            isUserHasOwnPhoto = false,
            isSaveButtonEnabled = true,
        )
    }

    private fun selectAvatar(url: String) {
        defaultAvatarUrl = url
        photoBase64 = null

        // Picking the avatar the stored profile already has clears isSaveButtonEnabled again.
        val hasChange = GlobalDataContext.userInfo?.photoUrl != url

        viewState = viewState.copy(
            isSaveButtonEnabled = hasChange,
        )
    }

    private fun setCompany(text: String) {
        viewState = viewState.copy(
            company = text,
        )

        viewState = viewState.copy(
            isSaveButtonEnabled = true,
        )
    }

    /**
     * A null image turns saving on but leaves photoUrl and isUserHasOwnPhoto unchanged, so
     * saveUser then sends viewState.photoUrl as the avatar.
     */
    private fun setBase64Photo(photoBase64: String?) {
        this@EditUserViewModel.photoBase64 = photoBase64
        defaultAvatarUrl = null

        if (photoBase64 == null) {
            viewState = viewState.copy(
                isSaveButtonEnabled = true,
            )
        }

        if (photoBase64 != null) {
            // Because photoUrl is cleared and defaultAvatarUrl is null, saveUser sends a null
            // avatar URL along with the image.
            viewState = viewState.copy(
                photoUrl = null,
                isSaveButtonEnabled = true,
                isUserHasOwnPhoto = true,
            )
        }
    }

    private fun setDisplayName(name: String) {
        viewState = viewState.copy(
            displayName = name,
            isSaveButtonEnabled = true,
        )
    }

    private fun saveUser() {
        // The loading flag is set before the coroutine starts, so the button shows progress at
        // once.
        viewState = viewState.copy(isButtonLoading = true)

        viewModelScope.launch {
            val user = Firebase.auth.currentUser

            // With no signed-in user, the save stops quietly: loading ends and no error is shown.
            if (user == null) {
                viewState = viewState.copy(isButtonLoading = false)
                return@launch
            }

            // authProvider takes the second providerData entry, and falls back to "unknown" when
            // there are fewer than two entries.
            val result = profileRepository.saveUserInfo(
                displayName = viewState.displayName,
                company = viewState.company,
                authProvider = user.providerData.getOrNull(1)?.providerId ?: "unknown",
                photoBase64 = photoBase64,
                defaultAvatarUrl = defaultAvatarUrl ?: viewState.photoUrl,
                email = viewState.email
            )

            result.onSuccess {
                viewState = viewState.copy(
                    isButtonLoading = false,
                    isSaveButtonEnabled = false,
                )

                // A successful save leaves the screen through the same action the back button
                // sends.
                sendAction(EditUserScreenAction.OnBackClick)
            }

            // isSaveButtonEnabled stays true so the user can retry the save.
            result.onFailure {
                val error = processError(it)

                viewState = viewState.copy(
                    isButtonLoading = false,
                    isSaveButtonEnabled = true,
                    alertError = error.alertError
                )
            }
        }
    }

    /**
     * All navigation actions go through this single wrapper around setViewAction.
     */
    private fun sendAction(action: EditUserScreenAction) {
        setViewAction(action)
    }
}
