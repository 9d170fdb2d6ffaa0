/*
 * Shows a map under a bottom sheet for confirming a chosen location. The sheet's current value
 * drives a local pin flag that is passed to MapContainer, and every user action leaves through
 * eventHandler as a MapScreenEvent. The code never expands the sheet itself; it only reacts to
 * scaffoldState.
 */
package com.velvaro.cleanup.presentation.map.screen

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.BottomSheetScaffold
import androidx.compose.material3.BottomSheetScaffoldState
import androidx.compose.material3.SheetValue
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.velvaro.cleanup.domain.map.models.map.MapScreenEvent
import com.velvaro.cleanup.domain.map.models.map.MapScreenViewState
import com.velvaro.cleanup.presentation.map.subview.ConfirmLocationView
import com.velvaro.cleanup.presentation.map.subview.MapContainer
import com.velvaro.cleanup.ui.theme.CFTheme
import com.google.maps.android.compose.CameraPositionState

@Composable
fun MapView(
    cameraPositionState: CameraPositionState,
    scaffoldState: BottomSheetScaffoldState,
    viewState: MapScreenViewState,
    eventHandler: (MapScreenEvent) -> Unit
) {
    // Starts false, so the pin stays hidden until the collector first sees Expanded.
    var isPinLocationIconShowed by remember { mutableStateOf(false) }
    val sheetState = scaffoldState.bottomSheetState

    // The pin is shown while the sheet is expanded; expanding also asks for the user's location.
    LaunchedEffect(key1 = sheetState) {
        // snapshotFlow emits only when currentValue changes, so FindUserLocation fires once per
        // move into Expanded, not on every recomposition.
        snapshotFlow { scaffoldState.bottomSheetState.currentValue }.collect {
            isPinLocationIconShowed = it == SheetValue.Expanded
            if (isPinLocationIconShowed) {
                eventHandler.invoke(MapScreenEvent.FindUserLocation)
            }
        }
    }

    // A peek height of 0 hides the sheet fully when collapsed. Confirm reads the camera target at
    // click time, so it sends the map centre at that moment.
    BottomSheetScaffold(
        sheetContent = {
            ConfirmLocationView(
                confirmLocationClick = { eventHandler.invoke(MapScreenEvent.ConfirmLocation(cameraPositionState.position.target)) },
                cancelClick = { eventHandler.invoke(MapScreenEvent.CloseConfirmLocationDialog) }
            )
        },
        modifier = Modifier,
        scaffoldState = scaffoldState,
        sheetPeekHeight = 0.dp,
        sheetShape = RoundedCornerShape(0.dp),
        sheetContainerColor = CFTheme.colors.primaryBackground,
    ) {
        // The pin flag goes to the map content, which is drawn behind the sheet.
        MapContainer(cameraPositionState, viewState, isPinLocationIconShowed, eventHandler)
    }
}

@Preview(
    showBackground = false,
    name = "MapViewScreen"
)
@Composable
private fun MapView_Preview() {
    // Only the theme is rendered here, with empty content.
    CFTheme {}
}
