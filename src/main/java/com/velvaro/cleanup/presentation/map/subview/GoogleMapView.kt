/*
 * Draws a full-screen Google map with overlay controls and reports user actions upward as
 * MapScreenEvent values. The caller supplies camera state, view state and pin visibility. The
 * function keeps two saved flags of its own: satellite mode and whether the map has loaded. Taps
 * on the map clear focus and hide the keyboard. The load callback sets the loaded flag and emits
 * MapLoaded, and only after that is one marker drawn per point. Two bottom-end cards switch the
 * map type locally or send FindUserLocation, and a centered pin fades in and out with
 * isPinLocationIconShowed.
 */
package com.velvaro.cleanup.presentation.map.subview

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardColors
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.key
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.velvaro.cleanup.R
import com.velvaro.cleanup.domain.map.models.map.MapScreenEvent
import com.velvaro.cleanup.domain.map.models.map.MapScreenViewState
import com.velvaro.cleanup.ui.theme.CFTheme
import com.velvaro.cleanup.utils.bounceClickable
import com.google.maps.android.compose.CameraPositionState
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.MapProperties
import com.google.maps.android.compose.MapType
import com.google.maps.android.compose.MapUiSettings

/**
 * eventHandler receives MapLoaded, OnPointClick and FindUserLocation from this view;
 * isPinLocationIconShowed affects only the centered pin image.
 */
@Composable
fun GoogleMapView(
    cameraPositionState: CameraPositionState,
    viewState: MapScreenViewState,
    isPinLocationIconShowed: Boolean,
    eventHandler: (MapScreenEvent) -> Unit
) {
    // Held with rememberSaveable so the chosen map type survives recreation; only the first card
    // changes it.
    var isSatelliteEnabled by rememberSaveable { mutableStateOf(false) }
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart,
    ) {
        // Because this flag is saveable, a restored true value lets markers draw right away after
        // recreation instead of waiting for the load callback.
        var mapIsLoaded by rememberSaveable { mutableStateOf(false) }
        val focusManager = LocalFocusManager.current
        val keyboardController = LocalSoftwareKeyboardController.current
        // Rebuilt on each recomposition, so toggling the flag takes effect at once: false gives
        // MapType.NORMAL, true gives MapType.SATELLITE.
        val mapProperties = MapProperties(
            isMyLocationEnabled = viewState.isUserLocationEnabled,
            mapType = if (isSatelliteEnabled) MapType.SATELLITE else MapType.NORMAL
        )
        // The built-in location button and zoom controls are turned off; location is instead
        // requested through the second card, which emits FindUserLocation.
        val mapUiSettings = MapUiSettings(
            myLocationButtonEnabled = false,
            zoomControlsEnabled = false,
        )

        // The camera state is hoisted, so pans and zooms made here are visible to the caller that
        // owns it.
        GoogleMap(
            modifier = Modifier
                .fillMaxSize(),
            cameraPositionState = cameraPositionState,
            properties = mapProperties,
            uiSettings = mapUiSettings,
            onMapClick = {
                focusManager.clearFocus()
                keyboardController?.hide()
            },
            onMapLoaded = {
                mapIsLoaded = true
                eventHandler.invoke(MapScreenEvent.MapLoaded)
            }
        ) {
            // Markers are only drawn once the map has finished loading
            if (mapIsLoaded) {
                // key(point.id) ties each marker's composition to its point id, so removing or
                // reordering points does not hand one point's marker state to another.
                viewState.points.forEach { point ->
                    key(point.id) {
                        // Whatever MarkerOnMap passes to its click callback is wrapped in
                        // OnPointClick and forwarded unchanged.
                        MarkerOnMap(point, { eventHandler.invoke(MapScreenEvent.OnPointClick(it)) })
                    }
                }
            }
        }
        // Anchored to the bottom-end corner with 20dp end and 12dp bottom padding, stacking the
        // layers card above the location card.
        Column(
            modifier = Modifier
                .padding(end = 20.dp, bottom = 12.dp)
                .align(Alignment.BottomEnd),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Card(
                modifier = Modifier
                    .bounceClickable {
                        // This toggle stays local: no event is sent, so the view state never
                        // learns the map type.
                        isSatelliteEnabled = !isSatelliteEnabled
                    }
                    .size(40.dp),
                elevation = CardDefaults.cardElevation(defaultElevation = 4.dp),
                colors = CardColors(
                    containerColor = CFTheme.colors.primaryBackground,
                    contentColor = CFTheme.colors.primaryTextColor,
                    disabledContainerColor = CFTheme.colors.primaryBackground,
                    disabledContentColor = CFTheme.colors.primaryBackground
                ),
                shape = RoundedCornerShape(12.dp),
            ) {
                Image(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(8.dp),
                    painter = painterResource(R.drawable.ic_layers),
                    contentDescription = "Use satellite map image"
                )
            }
            Spacer(modifier = Modifier.height(12.dp))
            Card(
                modifier = Modifier
                    .bounceClickable {
                        // The location lookup itself is left to the event handler; this card only
                        // emits the request.
                        eventHandler.invoke(
                            MapScreenEvent.FindUserLocation
                        )
                    }
                    .size(40.dp),
                elevation = CardDefaults.cardElevation(defaultElevation = 4.dp),
                colors = CardColors(
                    containerColor = CFTheme.colors.primaryBackground,
                    contentColor = CFTheme.colors.primaryTextColor,
                    disabledContainerColor = CFTheme.colors.primaryBackground,
                    disabledContentColor = CFTheme.colors.primaryBackground
                ),
                shape = RoundedCornerShape(12.dp),
            ) {
                Image(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(8.dp),
                    painter = painterResource(R.drawable.ic_location),
                    contentDescription = "Use GPS location"
                )
            }
        }
        // The pin is an overlay rather than a map marker, so it stays fixed at the screen center
        // while the camera moves beneath it.
        AnimatedVisibility(
            visible = isPinLocationIconShowed,
            modifier = Modifier.align(Alignment.Center),
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            Image(
                painter = painterResource(R.drawable.ic_pin_location),
                contentDescription = "pin location"
            )
        }
    }
}
