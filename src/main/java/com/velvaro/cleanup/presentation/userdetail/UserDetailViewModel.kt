/*
 * Loads one user's details for a detail screen and forwards close requests to the view as an
 * action. The user id comes from ViewModelDataStorage under the detail-user key, and the init
 * block fetches that user through the community repository, putting the mapped result into the
 * state.
 */
package com.velvaro.cleanup.presentation.userdetail

import com.velvaro.cleanup.di.Inject
import com.velvaro.cleanup.domain.community.ICommunityRepository
import com.velvaro.cleanup.domain.user.detailuser.UserDetailScreenAction
import com.velvaro.cleanup.domain.user.detailuser.UserDetailScreenEvent
import com.velvaro.cleanup.domain.user.detailuser.UserDetailScreenState
import com.velvaro.cleanup.domain.user.models.toDomain
import com.velvaro.cleanup.utils.viewmodel.BaseSharedViewModel
import com.velvaro.cleanup.utils.viewmodel.ViewModelDataStorage
import com.velvaro.cleanup.utils.viewmodel.ViewModelParamKey
import kotlinx.coroutines.launch
import org.kodein.di.direct
import org.kodein.di.instance

class UserDetailViewModel : BaseSharedViewModel<UserDetailScreenState, UserDetailScreenAction, UserDetailScreenEvent>(
    initialState = UserDetailScreenState()
) {

    private val communityRepository: ICommunityRepository = Inject.di.instance()

    override val inputParamKey: String = ViewModelParamKey.detailUserKey

    // The passed user id is consumed once and removed from the shared storage
    private val userId = (ViewModelDataStorage.dataStorage[inputParamKey] as? String)
        .also { ViewModelDataStorage.dataStorage.remove(inputParamKey) }

    /**
     * Kotlin runs initializers in declaration order, so userId and communityRepository are already
     * set when this runs.
     */
    init {
        loadUserDetail()
    }

    override fun obtainEvent(viewEvent: UserDetailScreenEvent) {
        when (viewEvent) {
            UserDetailScreenEvent.CloseDialog -> setViewAction(UserDetailScreenAction.CloseDialog)
        }
    }

    private fun loadUserDetail() {
        // With no id, or a stored value that is not a String, no request is made and the state
        // stays at its initial value.
        if (userId == null) return

        viewModelScope.launch {
            val userDetailResponse = communityRepository.loadUserById(userId)
            // A failed result is ignored, so the state is left unchanged.
            if (userDetailResponse.isSuccess) {
                // A null data field leaves the state unchanged.
                val user = userDetailResponse.getOrThrow().data?.toDomain()
                if (user != null)
                    // copy changes only isLoading and userInfo and keeps every other state field.
                    viewState = viewState.copy(isLoading = false, userInfo = user)
            }
        }
    }
}
