/*
 * Loads the leaderboard through the community repository and keeps the leaders, with the meta
 * block, in the screen state. On failure it stores an alert instead. Opening a user's detail puts
 * the id into ViewModelDataStorage under detailUserKey before the action goes out, rather than
 * passing it in the route.
 */
package com.velvaro.cleanup.presentation.community

import com.velvaro.cleanup.di.Inject
import com.velvaro.cleanup.domain.community.ICommunityRepository
import com.velvaro.cleanup.domain.community.models.CommunityScreenAction
import com.velvaro.cleanup.domain.community.models.CommunityScreenEvent
import com.velvaro.cleanup.domain.community.models.CommunityScreenViewState
import com.velvaro.cleanup.domain.community.models.toDomain
import com.velvaro.cleanup.utils.ktor.processError
import com.velvaro.cleanup.utils.viewmodel.BaseSharedViewModel
import com.velvaro.cleanup.utils.viewmodel.ViewModelDataStorage
import com.velvaro.cleanup.utils.viewmodel.ViewModelParamKey
import kotlinx.coroutines.launch
import org.kodein.di.instance

class CommunityViewModel :
    BaseSharedViewModel<CommunityScreenViewState, CommunityScreenAction, CommunityScreenEvent>(
        initialState = CommunityScreenViewState()
    ) {

    private val communityRepository: ICommunityRepository = Inject.di.instance()

    override fun obtainEvent(viewEvent: CommunityScreenEvent) {
        when (viewEvent) {
            CommunityScreenEvent.LoadData -> loadLeaders()
            CommunityScreenEvent.ClearAlertError -> viewState = viewState.copy(alertError = null)
            is CommunityScreenEvent.OpenUserDetailDialog -> {
                // The id is stored before the action is sent, so it is already in place when the
                // screen reacts to OpenUserDetailDialog.
                ViewModelDataStorage.put(ViewModelParamKey.detailUserKey, viewEvent.userId)
                setViewAction(CommunityScreenAction.OpenUserDetailDialog())
            }
        }
    }

    private fun loadLeaders() {
        viewModelScope.launch {
            communityRepository.loadLeaders()
                .onSuccess {
                    // data may be null. The leaders then become an empty list and meta becomes
                    // null, but isLoading still turns false.
                    val leaderboard = it.data?.toDomain()
                    viewState = viewState.copy(
                        isLoading = false,
                        leaders = leaderboard?.leaders.orEmpty(),
                        meta = leaderboard?.meta
                    )
                }
                .onFailure {
                    // processError turns the throwable into the AlertError that the screen's
                    // ErrorDialog shows.
                    viewState = viewState.copy(isLoading = false, alertError = processError(it).alertError)
                }
        }
    }
}
