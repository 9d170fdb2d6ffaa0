/*
 * Lists the commands that move the map camera, open screens or the gallery, request location
 * permission, and open or close dialogs. Only MoveCameraPosition and OpenPointDetail carry data.
 */
package com.velvaro.cleanup.domain.map.models.map

import com.google.android.gms.maps.model.LatLng

sealed interface MapScreenAction {
    /**
     * If durationMs is omitted, the move lasts 500 ms.
     */
    class MoveCameraPosition(val position: LatLng, val zoom: Float, val durationMs: Int = 500) :
        MapScreenAction

    class OpenPointDetail(val position: LatLng, val zoom: Float) : MapScreenAction

    /**
     * These are plain classes, not objects, so equals compares identity and every instance is
     * distinct.
     */
    class OpenConfirmPointScreen : MapScreenAction

    /**
     * Open PointDetail screen
     */
    class OpenPointDetailScreen : MapScreenAction

    class OpenGallery : MapScreenAction

    class RequestLocationPermission : MapScreenAction

    class OpenPointNotFoundDialog: MapScreenAction

    class OpenFilterDialog: MapScreenAction

    class CloseFilterDialog: MapScreenAction

    class ClosePointNotFoundDialog: MapScreenAction

    class CloseConfirmLocationDialog: MapScreenAction
}
