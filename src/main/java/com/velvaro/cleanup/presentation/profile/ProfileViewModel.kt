/*
 * Drives the profile screen: it turns each screen event into a state change or a one-shot
 * navigation action, and loads the signed-in user's profile and points from the repositories. On
 * creation it shows any cached user at once and starts fetching the device's last known location,
 * which later feeds the distance on each point. Google and Apple sign-in both finish by fetching
 * the user info. The shared result handler then either refreshes the screen or creates a backend
 * profile when none exists. Data for the screens it opens, such as the gallery and point detail,
 * is put into ViewModelDataStorage before the matching action is emitted.
 */
package com.velvaro.cleanup.presentation.profile

import com.velvaro.cleanup.data.map.models.KtorPoint
import com.velvaro.cleanup.data.map.models.PointStatusEnum
import com.velvaro.cleanup.data.user.UnknownReasonException
import com.velvaro.cleanup.data.user.UserNotFoundException
import com.velvaro.cleanup.data.user.models.KtorDetailUserInfoV2
import com.velvaro.cleanup.data.user.models.UserRoleEnum
import com.velvaro.cleanup.di.Inject
import com.velvaro.cleanup.domain.GlobalDataContext
import com.velvaro.cleanup.domain.auth.models.IAuthRepository
import com.velvaro.cleanup.domain.location.LocationData
import com.velvaro.cleanup.domain.map.IPointsRepository
import com.velvaro.cleanup.domain.map.models.map.PointExtendedModel
import com.velvaro.cleanup.domain.map.models.pointdetail.PointDetailParams
import com.velvaro.cleanup.domain.user.IProfileRepository
import com.velvaro.cleanup.domain.user.models.toDomainV2
import com.velvaro.cleanup.domain.user.profile.ProfileScreenAction
import com.velvaro.cleanup.domain.user.profile.ProfileScreenEvent
import com.velvaro.cleanup.domain.user.profile.ProfileScreenViewState
import com.velvaro.cleanup.utils.AlertError
import com.velvaro.cleanup.utils.calculateDistanceBetweenPoints
import com.velvaro.cleanup.utils.generateAvatarUrls
import com.velvaro.cleanup.utils.ktor.processError
import com.velvaro.cleanup.utils.location.ILocationService
import com.velvaro.cleanup.utils.viewmodel.BaseSharedViewModel
import com.velvaro.cleanup.utils.viewmodel.ViewModelDataStorage
import com.velvaro.cleanup.utils.viewmodel.ViewModelParamKey
import com.google.firebase.Firebase
import com.google.firebase.auth.auth
import kotlinx.coroutines.launch
import org.kodein.di.direct
import org.kodein.di.instance

/**
 * State starts as a default ProfileScreenViewState, and every later change replaces viewState with
 * a copy. Actions go out through setViewAction from BaseSharedViewModel.
 */
class ProfileViewModel :
    BaseSharedViewModel<ProfileScreenViewState, ProfileScreenAction, ProfileScreenEvent>(
        initialState = ProfileScreenViewState()
    ) {
    /**
     * These are resolved from the Kodein container when the view model is constructed, so each
     * must already be bound by then.
     */
    private val profileRepository: IProfileRepository = Inject.di.instance()
    private val authRepository: IAuthRepository = Inject.di.instance()
    private val pointsRepository: IPointsRepository = Inject.di.instance()
    private val locationService: ILocationService = Inject.di.instance()

    /**
     * Stays null until loadUserLocation succeeds, so points mapped before then pass null user
     * coordinates to the distance calculation.
     */
    private var userLocation: LocationData? = null

    /**
     * The cached user is applied synchronously, before the location coroutine is launched.
     */
    init {
        loadUserFromCache()
        loadUserLocation()
    }

    /**
     * Simple navigation events map straight to one action each; events that carry data or need
     * network work go to the private handlers below. Two different events both emit OpenPrivacy,
     * each with its own document address.
     */
    override fun obtainEvent(viewEvent: ProfileScreenEvent) {
        when (viewEvent) {
            ProfileScreenEvent.LogOut -> logOut()
            ProfileScreenEvent.OpenEditUserScreen -> setViewAction(ProfileScreenAction.OpenEditUserScreen())
            // LoadData does nothing unless GlobalDataContext reports a signed-in user.
            ProfileScreenEvent.LoadData -> checkAuthState()
            ProfileScreenEvent.OpenSettings -> setViewAction(ProfileScreenAction.OpenSettings())
            ProfileScreenEvent.CloseSettings -> setViewAction(ProfileScreenAction.CloseSettings())
            ProfileScreenEvent.OpenPrivacy -> setViewAction(ProfileScreenAction.OpenPrivacy("https://docs.example/privacy-policy"))
            ProfileScreenEvent.OpenSupport -> setViewAction(ProfileScreenAction.OpenSupport())
            ProfileScreenEvent.OpenTermOfUse -> setViewAction(ProfileScreenAction.OpenPrivacy("https://docs.example/terms-of-use"))
            ProfileScreenEvent.OpenSelectLanguage -> setViewAction(ProfileScreenAction.OpenSelectLanguage())
            ProfileScreenEvent.OpenDeleteAlert -> setViewAction(ProfileScreenAction.OpenDeleteAlert())
            ProfileScreenEvent.CloseDeleteAlert -> setViewAction(ProfileScreenAction.CloseDeleteAlert())
            ProfileScreenEvent.DeleteUser -> deleteUser()
            is ProfileScreenEvent.OpenPointDetailScreen -> openPointDetailScreen(viewEvent.id)
            is ProfileScreenEvent.OnPhotoClick -> onPhotoClick(viewEvent.point)
            is ProfileScreenEvent.AuthByGoogleIdEvent -> authByGoogleIdEvent(viewEvent.idToken)
            is ProfileScreenEvent.AuthByAppleIdAndroidEvent -> authUserByAppleId(
                viewEvent.isSuccess,
                viewEvent.errorMessage
            )

            ProfileScreenEvent.HideGoogleLoader -> hideGoogleLoader()
            ProfileScreenEvent.OnAppleClick -> onAppleClick()
            ProfileScreenEvent.OnGoogleClick -> onGoogleClick()
            ProfileScreenEvent.ClearAlertError -> clearAlertError()
        }
    }

    private fun onPhotoClick(point: PointExtendedModel) {
        // The gallery's photo list goes through this shared key and is written before the action
        // is emitted. A point mapped without a photo contributes an empty string here.
        ViewModelDataStorage.put(ViewModelParamKey.photoPointKey, listOf(point.photoUrl))
        setViewAction(ProfileScreenAction.OpenGallery())
    }

    private fun clearAlertError() {
        viewState = viewState.copy(alertError = null)
    }

    private fun checkAuthState() {
        // The two requests run as separate coroutines, and either one can clear isLoading when it
        // finishes.
        if (GlobalDataContext.isUserAuth()) {
            loadData()
            loadMyPoints()
        }
    }

    private fun authByGoogleIdEvent(idToken: String?) {
        viewModelScope.launch {
            // A null token is sent as an empty string, so the repository decides how to reject it.
            authRepository.authByGoogle(idToken.orEmpty()).also { result ->
                if (result.isSuccess.not()) {
                    val error =
                        AlertError(2, message = result.exceptionOrNull()?.message)
                    // On sign-in failure only the Google loader is hidden, and no user info is
                    // fetched.
                    viewState = viewState.copy(isShowGoogleSignInLoader = false, alertError = error)
                } else {
                    // The profile fetch is what tells an existing backend user apart from a new
                    // one in checkResult.
                    val newResult = profileRepository.getUserInfo()
                    checkResult(newResult)
                }
            }
        }
    }

    /**
     * Shared by both sign-in flows. On success, sign-in is treated as complete and screen data is
     * reloaded. A UserNotFoundException leads to profile creation. Any other failure hides the
     * sign-in loaders and shows an alert.
     */
    private fun checkResult(result: Result<KtorDetailUserInfoV2>) {
        result.onSuccess {
            viewState = viewState.copy(
                isShowAuth = true,
                isShowGoogleSignInLoader = false,
                isShowAppleSignInLoader = false
            )
            checkAuthState()
            // This runs after isShowAuth is set to true above. If GlobalDataContext.userInfo is
            // still null at this point, it sets isShowAuth back to false.
            loadUserFromCache()
        }
        result.onFailure { throwable ->
            when (throwable) {
                is UnknownReasonException -> {
                    val error = AlertError(
                        code = 2,
                        message = throwable.message
                    )
                    viewState = viewState.copy(alertError = error, isShowGoogleSignInLoader = false, isShowAppleSignInLoader = false)
                }

                // No profile on the backend yet, so one is created for the signed-in user
                is UserNotFoundException -> createUser()

                else -> viewState = viewState.copy(
                    alertError = AlertError(code = 2, message = throwable.message),
                    isShowGoogleSignInLoader = false,
                    isShowAppleSignInLoader = false
                )
            }
        }
    }

    private fun createUser() {
        viewState = viewState.copy(isLoading = true)
        viewModelScope.launch {
            // Profile creation needs the signed-in Firebase account; without one, nothing is
            // saved.
            val firebaseUser = Firebase.auth.currentUser ?: return@launch
            // The first generated avatar, or null if the list is empty, becomes the initial photo.
            val defaultProfilePhotos = generateAvatarUrls()
            // Missing Firebase fields fall back to defaults: a placeholder display name, an empty
            // email, and "unknown" as the provider when providerData has fewer than two entries.
            val result = profileRepository.saveUserInfo(
                firebaseUser.displayName ?: "Friend of ExampleOrg",
                null,
                firebaseUser.providerData.getOrNull(1)?.providerId ?: "unknown",
                null,
                defaultProfilePhotos.firstOrNull(),
                firebaseUser.email ?: ""
            )
            result.onSuccess {
                checkAuthState()
                loadUserFromCache()
                // isShowAuth is set after loadUserFromCache here, so it stays true even when the
                // cache is empty, unlike the order in checkResult.
                viewState = viewState.copy(
                    isShowAuth = true,
                    isShowGoogleSignInLoader = false,
                    isShowAppleSignInLoader = false
                )
            }
            result.onFailure { error ->
                val ktorError = processError(error)
                // processError turns the failure into the alert shown by the screen.
                viewState = viewState.copy(alertError = ktorError.alertError, isLoading = false)
            }
        }
    }

    private fun authUserByAppleId(
        success: Boolean,
        errorMessage: String?
    ) {
        // The Apple loader is hidden synchronously, before any network work, whether or not
        // sign-in succeeded.
        viewState = viewState.copy(isShowAppleSignInLoader = false)
        viewModelScope.launch {
            if (success.not()) {
                val error =
                    AlertError(code = 1, message = errorMessage)
                viewState = viewState.copy(isShowAppleSignInLoader = false, alertError = error)
                return@launch
            }

            // Same follow-up as the Google path: the fetched profile decides between refreshing
            // the screen and creating a user.
            val result = profileRepository.getUserInfo()
            checkResult(result)
        }
    }

    private fun onGoogleClick() {
        // Only the loader is shown here; the Google token arrives later through
        // AuthByGoogleIdEvent, or HideGoogleLoader clears the loader.
        viewState = viewState.copy(isShowGoogleSignInLoader = true)
    }

    private fun onAppleClick() {
        viewState = viewState.copy(isShowAppleSignInLoader = true)
    }

    private fun hideGoogleLoader() {
        viewState = viewState.copy(isShowGoogleSignInLoader = false)
    }

    private fun openPointDetailScreen(id: Int) {
        // The action carries no data, so the point id reaches the detail screen only through this
        // storage entry.
        ViewModelDataStorage.put(
            ViewModelParamKey.detailPointKey,
            PointDetailParams(withMap = true, pointId = id)
        )
        setViewAction(ProfileScreenAction.OpenPointDetailScreen())
    }

    private fun deleteUser() {
        viewModelScope.launch {
            // The delete result is not inspected; logout and the onboarding action follow either
            // way.
            profileRepository.deleteUser()
            logOut()
        }
    }

    private fun loadMyPoints() {
        viewModelScope.launch {
            val result = pointsRepository.loadMyPoints()
            result.onSuccess {
                // Points are mapped using whatever location is known at this moment. A response
                // without data yields an empty list.
                val points = result.getOrNull()?.data?.points?.map(::pointMapper)
                viewState = viewState.copy(isLoading = false, points = points ?: emptyList())
            }
            result.onFailure { error ->
                val ktorError = processError(error)
                viewState = viewState.copy(alertError = ktorError.alertError, isLoading = false)
            }
        }
    }

    private fun loadData() {
        viewModelScope.launch {
            val result = profileRepository.getUserInfo()
            result.onSuccess {
                // A response without data leaves the state unchanged, including isLoading.
                val user = result.getOrNull()?.data?.toDomainV2()

                user?.let {
                    // isVerified is true for any role other than basic.
                    viewState = viewState.copy(
                        isLoading = false,
                        userName = user.displayName,
                        photoUrl = user.photoUrl,
                        stats = user.statsV2,
                        company = user.company,
                        isVerified = user.role != UserRoleEnum.basic
                    )
                }
            }

            result.onFailure { error ->
                val ktorError = processError(error)
                viewState = viewState.copy(alertError = ktorError.alertError, isLoading = false)
            }
        }
    }

    private fun loadUserFromCache() {
        GlobalDataContext.userInfo?.let { userInfo ->
            viewState = viewState.copy(
                isShowAuth = true,
                userName = userInfo.displayName,
                photoUrl = userInfo.photoUrl,
                stats = userInfo.statsV2,
                company = userInfo.company,
                isVerified = GlobalDataContext.userInfo?.role != null &&
                    GlobalDataContext.userInfo?.role != UserRoleEnum.basic
            )
        } ?: run {
            // With no cached user, isShowAuth becomes false and loading stops.
            viewState = viewState.copy(isLoading = false, isShowAuth = false)
        }
    }

    private fun logOut() {
        viewModelScope.launch {
            authRepository.logout()
            // The onboarding action is emitted only after logout returns.
            setViewAction(ProfileScreenAction.OpenOnboarding())
        }
    }

    /**
     * Every missing field gets a default: 0 for id and donated, unknown status, 0.0 coordinates
     * and empty strings. authorPhotoUrl is the exception and stays nullable. The distance is
     * computed from the raw nullable coordinates, not from the 0.0 defaults.
     */
    private fun pointMapper(model: KtorPoint): PointExtendedModel {
        val distance = calculateDistanceBetweenPoints(
            userLocation?.latitude,
            userLocation?.longitude,
            model.latitude,
            model.longitude
        )

        return PointExtendedModel(
            id = model.id ?: 0,
            status = model.status ?: PointStatusEnum.unknown,
            lat = model.latitude ?: 0.0,
            long = model.longitude ?: 0.0,
            photoUrl = model.photoUrl ?: "",
            authorPhotoUrl = model.authorPhotoUrl,
            statusChangedAt = model.statusChangedAt ?: "",
            donated = model.donated ?: 0,
            distance = distance
        )
    }

    private fun loadUserLocation() {
        viewModelScope.launch {
            // A failure is ignored and leaves userLocation null. The location is read once per
            // view model and never refreshed.
            locationService.getLastKnownLocation().onSuccess {
                userLocation = it
            }
        }
    }
}
