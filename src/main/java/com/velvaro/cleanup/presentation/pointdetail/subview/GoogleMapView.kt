/*
 * Draws a full-size Google map with rounded corners, centred on a given coordinate, with one
 * marker for each point. GoogleMapView sets the camera and walks the point list. MarkerOnMap
 * builds each marker and picks its dot composable from the point's status. Marker identity follows
 * the point id, so remembered marker state stays with the same point when the list changes.
 */
package com.velvaro.cleanup.presentation.pointdetail.subview

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import com.velvaro.cleanup.data.map.models.PointStatusEnum
import com.velvaro.cleanup.domain.map.models.map.PointModel
import com.velvaro.cleanup.presentation.map.subview.ChosenForCleanDot
import com.velvaro.cleanup.presentation.map.subview.CleanedApprovedDot
import com.velvaro.cleanup.presentation.map.subview.CleanedDot
import com.velvaro.cleanup.presentation.map.subview.NewApprovedDot
import com.velvaro.cleanup.presentation.map.subview.NewDot
import com.velvaro.cleanup.presentation.map.subview.RejectedDot
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.MapUiSettings
import com.google.maps.android.compose.MarkerComposable
import com.google.maps.android.compose.MarkerState
import com.google.maps.android.compose.rememberCameraPositionState

@Composable
fun GoogleMapView(points: List<PointModel>, latLng: LatLng) {
    // The initializer runs only when the camera state is first created, so a later, different
    // latLng argument does not move the camera. It starts at zoom 18.7 with zero tilt and bearing.
    val cameraState = rememberCameraPositionState {
        position = CameraPosition(
            latLng,
            18.7f,
            0.0f,
            0.0f,
        )
    }

    GoogleMap(
        modifier =
            Modifier.fillMaxSize()
                .clip(RoundedCornerShape(12.dp)),
        cameraPositionState = cameraState,
        uiSettings =
            MapUiSettings(
                zoomControlsEnabled = false,
                myLocationButtonEnabled = false,
            ),
    ) {
        points.forEach { point ->
            key(point.id) {
                MarkerOnMap(point)
            }
        }
    }
}

@Composable
private fun MarkerOnMap(point: PointModel) {
    // remember has no keys, so the position is fixed the first time this id is composed; a changed
    // lat or long for the same id will not move the marker.
    val markerState =
        remember {
            MarkerState(position = LatLng(point.lat, point.long))
        }
    MarkerComposable(
        state = markerState,
    ) {
        // The when covers every status, and unknown falls back to the same dot as new_.
        when (point.status) {
            PointStatusEnum.new_ -> NewDot()
            PointStatusEnum.newApproved -> NewApprovedDot()
            PointStatusEnum.chosenForClean -> ChosenForCleanDot()
            PointStatusEnum.cleaned -> CleanedDot()
            PointStatusEnum.cleanedApproved -> CleanedApprovedDot()
            PointStatusEnum.unknown -> NewDot()
            PointStatusEnum.rejected -> RejectedDot()
        }
    }
}
