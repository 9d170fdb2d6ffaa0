package com.velvaro.cleanup.presentation.map.screen

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.rememberBottomSheetScaffoldState
import androidx.compose.runtime.Composable
import com.velvaro.cleanup.domain.map.models.map.MapScreenViewState
import com.google.maps.android.compose.rememberCameraPositionState

// Renders MapView with a default view state; events are ignored.
@OptIn(ExperimentalMaterial3Api::class)
internal val mapViewPreviewContent: @Composable () -> Unit = {
    val cameraPositionState = rememberCameraPositionState()
    val sheetState = rememberBottomSheetScaffoldState()
    MapView(
        cameraPositionState,
        sheetState,
        MapScreenViewState(),
        {}
    )
}
