/*
 * Runs the map screen of cleanup points. It turns screen events into view-state changes and
 * one-off actions, and fetches points from the repository with the applied status filters and
 * search query. Fetched points get a distance to the user in pointMapper and are ordered by the
 * stored sort type in sortPoints. userLocation, fed by findUserLocation and loadPoints, is what
 * pointMapper measures distance from. pointId names a deep-linked point and is consumed by the
 * first successful loadPoints. Before each navigation action, its arguments are put into
 * ViewModelDataStorage so the opened screen can read them.
 */
package com.velvaro.cleanup.presentation.map

import android.content.Context
import android.location.Geocoder
import androidx.lifecycle.SavedStateHandle
import com.velvaro.cleanup.data.map.models.KtorPoint
import com.velvaro.cleanup.data.map.models.PointStatusEnum
import com.velvaro.cleanup.data.map.models.toIntStatus
import com.velvaro.cleanup.di.Inject
import com.velvaro.cleanup.domain.confirmpoint.PointSharedData
import com.velvaro.cleanup.domain.location.LocationData
import com.velvaro.cleanup.domain.map.IPointsRepository
import com.velvaro.cleanup.domain.map.models.map.MapScreenAction
import com.velvaro.cleanup.domain.map.models.map.MapScreenEvent
import com.velvaro.cleanup.domain.map.models.map.MapScreenViewState
import com.velvaro.cleanup.domain.map.models.map.PointExtendedModel
import com.velvaro.cleanup.domain.map.models.map.SortPointEnum
import com.velvaro.cleanup.domain.map.models.map.StatusesCounts
import com.velvaro.cleanup.domain.map.models.map.toDomain
import com.velvaro.cleanup.domain.map.models.pointdetail.PointDetailParams
import com.velvaro.cleanup.utils.StringConst
import com.velvaro.cleanup.utils.calculateDistanceBetweenPoints
import com.velvaro.cleanup.utils.ktor.processError
import com.velvaro.cleanup.utils.location.ILocationService
import com.velvaro.cleanup.utils.location.PermissionNotGranted
import com.velvaro.cleanup.utils.viewmodel.BaseSharedViewModel
import com.velvaro.cleanup.utils.viewmodel.ViewModelDataStorage
import com.velvaro.cleanup.utils.viewmodel.ViewModelParamKey
import com.google.android.gms.maps.model.LatLng
import java.util.Locale
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.kodein.di.instance

/**
 * pointId is a deep-link target, and null or -1 both mean none. context is used only by the
 * geocoder in isUserInCyprus.
 */
class MapViewModel(
    savedStateHandle: SavedStateHandle,
    pointId: Int?,
    private val context: Context
) : BaseSharedViewModel<MapScreenViewState, MapScreenAction, MapScreenEvent>(MapScreenViewState()) {

    /**
     * A mutable copy of the parameter, because moveToPointFromDeeplink clears it after the first
     * attempt so later reloads do not reopen the point.
     */
    private var pointId: Int? = pointId

    /**
     * Both services are resolved from the DI container when the view model is built.
     */
    private val pointsRepository: IPointsRepository = Inject.di.instance()
    private val locationService: ILocationService = Inject.di.instance()

    val cyprus = LatLng(34.834272, 33.040986)
    /**
     * Holds only the searchPoints job, so each new search cancels the one still running.
     * loadPoints jobs are not tracked here.
     */
    private var jobLoadPoints: Job? = null
    /**
     * Set to false in init when opened for a point, so the first location fix does not pull the
     * camera away from it. Every location result sets it back to true.
     */
    private var needToMoveUserLocation = true
    private var userLocation: LocationData? = null

    /**
     * Starts as null, so initSearch's filterNotNull ignores the initial value and nothing is
     * searched until SetSearchText arrives.
     */
    private val queryFlow = MutableStateFlow<String?>(null)
    /**
     * -1 is the default and is filtered out in init. Because a StateFlow drops equal values,
     * writing the same number twice under this key triggers only one reload.
     */
    private val needUpdate: StateFlow<Int> =
        savedStateHandle.getStateFlow(StringConst.Keys.needUpdateKey, -1)

    /**
     * Dialog open and close events pass straight through as actions. Only MapLoaded asks
     * findUserLocation to check the country first.
     */
    override fun obtainEvent(viewEvent: MapScreenEvent) {
        when (viewEvent) {
            is MapScreenEvent.OnPointClick -> onPointClick(viewEvent.point)
            is MapScreenEvent.OnPhotoClick -> onPhotoClick(viewEvent.point)
            MapScreenEvent.RequestLocationPermission -> setViewAction(MapScreenAction.RequestLocationPermission())
            MapScreenEvent.FindUserLocation -> findUserLocation()
            MapScreenEvent.MapLoaded -> findUserLocation(needCheckCyprus = true)
            is MapScreenEvent.ConfirmLocation -> confirmLocation(viewEvent.position)
            MapScreenEvent.CloseConfirmLocationDialog -> setViewAction(MapScreenAction.CloseConfirmLocationDialog())
            is MapScreenEvent.SetSearchText -> setSearchText(viewEvent.text)
            MapScreenEvent.CloseFilterDialog -> setViewAction(MapScreenAction.CloseFilterDialog())
            MapScreenEvent.OpenFilterDialog -> setViewAction(MapScreenAction.OpenFilterDialog())
            MapScreenEvent.ResetFilters -> resetFilters()
            is MapScreenEvent.SetSortType -> setSortType(viewEvent.sortType)
            is MapScreenEvent.ApplySearchStatus -> applySearchStatus(viewEvent.status)
            MapScreenEvent.LoadData -> loadPoints()
            is MapScreenEvent.OnPointItemClick -> onPointItemClick(viewEvent.point)
            MapScreenEvent.ClosePointNotFoundDialog -> setViewAction(MapScreenAction.ClosePointNotFoundDialog())
        }
    }

    init {
        needToMoveUserLocation = pointId == null || pointId == -1

        initSearch()

        // A StateFlow hands its current value to new collectors, so if the saved state already
        // holds a value other than -1, points load as soon as the view model starts.
        needUpdate
            .filter { it != -1 }
            .onEach { loadPoints() }
            .launchIn(viewModelScope)
    }

    private fun onPhotoClick(point: PointExtendedModel) {
        ViewModelDataStorage.put(ViewModelParamKey.photoPointKey, listOf(point.photoUrl))
        setViewAction(MapScreenAction.OpenGallery())
    }

    private fun onPointItemClick(point: PointExtendedModel) {
        val params = PointDetailParams(
            withMap = true,
            pointId = point.id
        )
        ViewModelDataStorage.put(ViewModelParamKey.detailPointKey, params)
        setViewAction(MapScreenAction.OpenPointDetailScreen())
    }

    /**
     * Toggles one status: applying A to [A] gives [], and applying B to [] gives [B]. The refetch
     * uses the current query immediately, without the 300 ms debounce.
     */
    private fun applySearchStatus(status: PointStatusEnum) {
        val statuses = viewState.appliedStatuses.toMutableList()
        if (statuses.contains(status)) {
            statuses.remove(status)
        } else {
            statuses.add(status)
        }

        viewState = viewState.copy(appliedStatuses = statuses)
        searchPoints(queryFlow.value)
    }

    /**
     * Sets sorting back to Newest and clears every status filter, then refetches with the current
     * query.
     */
    private fun resetFilters() {
        viewState = viewState.copy(
            sortType = SortPointEnum.Newest,
            appliedStatuses = emptyList()
        )
        searchPoints(queryFlow.value)
    }

    /**
     * Re-sorts the points already in state without a network call. The stored sortType is what
     * sortPoints uses on later fetches, so reloads keep this order.
     */
    private fun setSortType(sortType: SortPointEnum) {
        val points = viewState.points
        val sortedPoints = when (sortType) {
            SortPointEnum.Newest -> {
                // statusChangedAt is a String, so this is a text comparison. Points with a missing
                // date become "" in pointMapper, which puts them last under Newest and first under
                // Oldest.
                points.sortedByDescending { it.statusChangedAt }
            }
            SortPointEnum.Oldest -> {
                points.sortedBy { it.statusChangedAt }
            }
            SortPointEnum.Nearest -> {
                points.sortedBy { it.distance }
            }
            SortPointEnum.Distant -> {
                points.sortedByDescending { it.distance }
            }
        }
        viewState = viewState.copy(
            points = sortedPoints,
            sortType = sortType
        )
    }

    private fun setSearchText(text: String) {
        queryFlow.value = text
    }

    private fun confirmLocation(position: LatLng) {
        // The picked map position is stored under savePointKey before the confirm screen is
        // opened, so that screen finds it.
        val data = PointSharedData(
            lat = position.latitude,
            long = position.longitude
        )
        ViewModelDataStorage.put(ViewModelParamKey.savePointKey, data)
        setViewAction(MapScreenAction.OpenConfirmPointScreen())
    }

    /**
     * The point is searched only among the fetched points, and these already have the status
     * filter and query applied, so a filtered-out point counts as not found.
     */
    private fun moveToPointFromDeeplink(points: List<PointExtendedModel>) {
        viewModelScope.launch {
            val point = points.find { it.id == pointId }

            if (point == null) {
                // Ids of zero or below never show the dialog, which keeps the null and -1 "no deep
                // link" cases silent.
                if ((pointId ?: 0) > 0) {
                    setViewAction(MapScreenAction.OpenPointNotFoundDialog())
                }
            }

            point?.let {
                // Waits 1000 ms before opening the point; the camera move and detail action follow
                // the pause.
                delay(1000)
                onPointClick(point)
            }
            // Cleared in both outcomes, so the deep link is handled at most once per stored id.
            pointId = null
        }
    }

    private fun findUserLocation(needCheckCyprus: Boolean = false) {
        viewModelScope.launch {
            val result = locationService.getLastKnownLocation()
            result.onSuccess { location ->
                userLocation = location

                var inCyprus = true
                // Only the MapLoaded path asks the geocoder. A manual FindUserLocation treats the
                // user as inside and always moves the camera.
                if (needCheckCyprus) {
                    inCyprus = isUserInCyprus()
                }

                // move to user location

                if (needToMoveUserLocation && inCyprus) {
                    // Centers on the user at zoom 15 over 200 ms.
                    setViewAction(
                        MapScreenAction.MoveCameraPosition(
                            position = LatLng(location.latitude, location.longitude),
                            zoom = 15f,
                            durationMs = 200
                        )
                    )
                }
                // Set only on success, so a failed lookup leaves the earlier value of
                // isUserLocationEnabled in place.
                viewState = viewState.copy(isUserLocationEnabled = true)
                needToMoveUserLocation = true
            }

            result.exceptionOrNull()?.let { throwable ->
                needToMoveUserLocation = true
                // A missing permission turns into a permission request. Every other failure is
                // ignored apart from the flag reset.
                when (throwable) {
                    is PermissionNotGranted -> {
                        setViewAction(MapScreenAction.RequestLocationPermission())
                    }
                    else -> {}
                }
            }
        }
    }

    /**
     * Unlike onPointItemClick, the params leave withMap unset, and the action also carries the
     * point position at zoom 18.7 for the map camera.
     */
    private fun onPointClick(point: PointExtendedModel) {
        // open point detail screen
        val params = PointDetailParams(
            pointId = point.id
        )
        ViewModelDataStorage.put(ViewModelParamKey.detailPointKey, params)
        setViewAction(
            MapScreenAction.OpenPointDetail(
                position = LatLng(point.lat, point.long),
                zoom = 18.7f
            )
        )
    }

    /**
     * Used for the first load, explicit LoadData and needUpdate reloads. Unlike searchPoints, it
     * also refreshes the banner and the deep-link handling.
     */
    private fun loadPoints() {
        viewModelScope.launch {
            val appliedStatuses = viewState.appliedStatuses.map { it.toIntStatus() }
            val result = pointsRepository.loadDetailPoints(
                statuses = appliedStatuses,
                query = queryFlow.value
            )
            result.onSuccess {
                // update user location for calculating distance
                userLocation = locationService.getLastKnownLocation().getOrNull()

                val detailPoints = it.data
                // If the response has no counts, a default StatusesCounts is used.
                val statusesCounts = detailPoints?.statusesCounts?.toDomain() ?: StatusesCounts()
                val points = detailPoints?.points?.map { point ->
                    pointMapper(point)
                } ?: emptyList()

                val sortedPoints = sortPoints(points)
                val banner = detailPoints?.banner?.toDomain()

                viewState = viewState.copy(
                    points = sortedPoints,
                    statusesCounts = statusesCounts,
                    banner = banner
                )

                // show point detail by link
                moveToPointFromDeeplink(sortedPoints)
            }
            // processError turns the throwable into the alertError that is placed in state.
            result.exceptionOrNull()?.let { throwable ->
                val error = processError(throwable)
                viewState = viewState.copy(alertError = error.alertError)
            }
        }
    }

    /**
     * Refetches points and counts only. It keeps the previous banner and measures distances from
     * the last stored userLocation without refreshing it.
     */
    private fun searchPoints(query: String? = null) {
        jobLoadPoints?.cancel()
        jobLoadPoints = viewModelScope.launch {
            val statuses = viewState.appliedStatuses.map { it.toIntStatus() }
            val result = pointsRepository.loadDetailPoints(
                statuses = statuses,
                query = query
            )

            result.onSuccess {
                val details = it.data
                val points = details?.points?.map { point ->
                    pointMapper(point)
                } ?: emptyList()
                val statusesCounts = details?.statusesCounts?.toDomain() ?: StatusesCounts()
                val sortedPoints = sortPoints(points)
                viewState = viewState.copy(
                    points = sortedPoints,
                    statusesCounts = statusesCounts
                )
            }
            result.exceptionOrNull()?.let { throwable ->
                val error = processError(throwable)
                viewState = viewState.copy(alertError = error.alertError)
            }
        }
    }

    /**
     * Distance is computed from the raw, possibly null coordinates, before the fallbacks below
     * turn missing values into 0, 0.0, "" or unknown.
     */
    private fun pointMapper(ktorPoint: KtorPoint): PointExtendedModel {
        val distance = calculateDistanceBetweenPoints(
            userLocationLatitude = userLocation?.latitude,
            userLocationLongitude = userLocation?.longitude,
            pointLatitude = ktorPoint.latitude,
            pointLongitude = ktorPoint.longitude
        )

        return PointExtendedModel(
            id = ktorPoint.id ?: 0,
            status = ktorPoint.status ?: PointStatusEnum.unknown,
            lat = ktorPoint.latitude ?: 0.0,
            long = ktorPoint.longitude ?: 0.0,
            photoUrl = ktorPoint.photoUrl ?: "",
            authorPhotoUrl = ktorPoint.authorPhotoUrl ,
            statusChangedAt = ktorPoint.statusChangedAt ?: "",
            donated = ktorPoint.donated ?: 0,
            distance = distance
        )
    }

    /**
     * Typing "a", "ab" and "abc" within 300 ms gives one search for "abc". Clearing the field
     * emits "", which is not null, so it still triggers a search.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    private fun initSearch() {
        viewModelScope.launch {
            queryFlow
                .filterNotNull()
                .debounce(300)
                .collect { query ->
                    searchPoints(query)
                }
        }
    }

    /**
     * Sorts using the sort type stored in state, and applies the same rules as setSortType so
     * fetched lists match the chosen order.
     */
    private fun sortPoints(points: List<PointExtendedModel>): List<PointExtendedModel> {
        return when (viewState.sortType) {
            SortPointEnum.Newest -> {
                points.sortedByDescending { it.statusChangedAt }
            }

            SortPointEnum.Oldest -> {
                points.sortedBy { it.statusChangedAt }
            }

            SortPointEnum.Nearest -> {
                points.sortedBy { it.distance }
            }

            SortPointEnum.Distant -> {
                points.sortedByDescending { it.distance }
            }
        }
    }

    private fun isUserInCyprus(): Boolean {
        // Without a known location the check answers false, and findUserLocation then skips the
        // camera move.
        val lat = userLocation?.latitude ?: return false
        val lng = userLocation?.longitude ?: return false

        return try {
            val geocoder = Geocoder(context, Locale.getDefault())
            val addresses = geocoder.getFromLocation(lat, lng, 1)
            // Compares only the country code of the first geocoder result. An empty or null result
            // gives false.
            addresses?.firstOrNull()?.countryCode == StringConst.Other.CYPRUS_COUNTRY_CODE
        } catch (e: Throwable) {
            false
        }
    }
}
