/*
 * Lists the inputs the map screen reports: marker, list item and photo clicks, search text, sort
 * type, status filters, location requests, map loading, and opening or closing dialogs. Events
 * without data are objects. Events carrying a point, text, sort type, status or position are
 * classes.
 */
package com.velvaro.cleanup.domain.map.models.map

import com.velvaro.cleanup.data.map.models.PointStatusEnum
import com.google.android.gms.maps.model.LatLng

sealed interface MapScreenEvent {
    /**
     * LoadData has no parameters, so it cannot say which points or filters to load.
     */
    object LoadData : MapScreenEvent

    /**
     * Triggered when user press on map marker
     */
    class OnPointClick(val point: PointExtendedModel) : MapScreenEvent

    /**
     * Triggered when user press on list item
     */
    class OnPointItemClick(val point: PointExtendedModel) : MapScreenEvent

    /**
     * Triggered when user press on point photo
     */
    class OnPhotoClick(val point: PointExtendedModel) : MapScreenEvent

    class SetSearchText(val text: String) : MapScreenEvent

    class SetSortType(val sortType: SortPointEnum) : MapScreenEvent

    class ApplySearchStatus(val status: PointStatusEnum) : MapScreenEvent

    object FindUserLocation : MapScreenEvent

    object RequestLocationPermission : MapScreenEvent

    object MapLoaded : MapScreenEvent

    object OpenFilterDialog: MapScreenEvent

    object CloseFilterDialog: MapScreenEvent

    object ResetFilters : MapScreenEvent

    object ClosePointNotFoundDialog : MapScreenEvent

    /**
     * Carries the position the user confirmed, as a Google Maps LatLng.
     */
    class ConfirmLocation(val position: LatLng) : MapScreenEvent

    object CloseConfirmLocationDialog : MapScreenEvent
}
