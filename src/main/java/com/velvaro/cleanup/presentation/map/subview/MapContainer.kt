/*
 * Lays out the map screen as two stacked pages, a map page and a list-of-points page, with a
 * toolbar and a bottom shadow drawn on top of both. A remembered page index picks which page is
 * visible. The toolbar reads that index and changes it through a callback. When pin-location mode
 * is on, the view jumps to the map page and hides the toolbar, the banner and the shadow. Events
 * from the child views go straight to the shared eventHandler.
 */
package com.velvaro.cleanup.presentation.map.subview

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.spring
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.velvaro.cleanup.domain.map.models.map.MapScreenEvent
import com.velvaro.cleanup.domain.map.models.map.MapScreenViewState
import com.velvaro.cleanup.ui.components.BannerView
import com.velvaro.cleanup.ui.theme.CFTheme
import com.velvaro.cleanup.utils.parseColor
import com.google.maps.android.compose.CameraPositionState
import com.google.maps.android.compose.rememberCameraPositionState

@Composable
fun MapContainer(
    cameraPositionState: CameraPositionState,
    viewState: MapScreenViewState,
    isPinLocationIconShowed: Boolean,
    eventHandler: (MapScreenEvent) -> Unit,
) {

    // 0 shows the map, 1 shows the list of points
    val page = remember { mutableIntStateOf(0) }

    // This effect is keyed on the flag, so it runs on every change, but it only acts when the flag
    // turns true. Turning the flag off again leaves the view on the map page and does not bring
    // back the list.
    LaunchedEffect(isPinLocationIconShowed) {
        if (isPinLocationIconShowed) page.intValue = 0
    }

    val focusManager = LocalFocusManager.current

    // Runs on every page switch, including the first composition, so that focus held in the page
    // being left is dropped.
    LaunchedEffect(page.intValue) {
        focusManager.clearFocus()
    }


    Box(
       Modifier
           .fillMaxSize()
           .background(CFTheme.colors.primaryBackground),
       contentAlignment = Alignment.Center
   ) {

        // The map page simply fades in and out. The map view and the banner are stacked in the
        // same inner Box.
        AnimatedVisibility(
            visible = page.intValue == 0,
            enter = fadeIn(),
            exit = fadeOut(),
        ) {

            Box {

                GoogleMapView(
                    cameraPositionState,
                    viewState,
                    isPinLocationIconShowed,
                    eventHandler
                )

                // The banner shows only outside pin mode and only when the state holds a banner.
                AnimatedVisibility(
                    visible = !isPinLocationIconShowed
                        && viewState.banner != null,
                    enter = fadeIn(),
                    exit = fadeOut()
                ) {
                    // Keyed on the raw color string, so parseColor runs again only when that
                    // string changes, not on every recomposition.
                    val backgroundColor = remember(viewState.banner?.backgroundColor) {
                        parseColor(viewState.banner?.backgroundColor)
                    }

                    val textColor = remember(viewState.banner?.textColor) {
                        parseColor(viewState.banner?.textColor)
                    }

                    // The null check is needed again here because AnimatedVisibility keeps its
                    // content composed during the fade-out. The banner may already be null by
                    // then, and in that case nothing is drawn.
                    viewState.banner?.let { banner ->

                      BannerView(
                      modifier = Modifier.padding(top = 150.dp),
                      title = banner.title,
                      subtitle = banner.text,
                      url = banner.iconUrl,
                      link = banner.link,
                      backgroundColor = backgroundColor,
                      textColor = textColor,
                      )
                  }
                }

            }

        }

        // Uses the default fade-in. The exit uses a stiff spring with no bounce, so the list
        // clears quickly when switching back to the map.
        AnimatedVisibility(
            visible = page.intValue == 1,
            enter = fadeIn(),
            exit = fadeOut(
                animationSpec = spring(
                    dampingRatio = Spring.DampingRatioNoBouncy,
                    stiffness = Spring.StiffnessHigh,
                )
            ),
        ) {

            Box() {

                ListOfPointView(
                    viewState,
                    eventHandler
                )
            }

        }

        // The slide offset is the negative of the toolbar's full height, so it enters and leaves
        // fully above the top edge. The last argument writes the chosen page back into the shared
        // index.
        AnimatedVisibility(
            visible = !isPinLocationIconShowed,
            modifier = Modifier.align(Alignment.TopCenter),
            enter = slideInVertically { -it },
            exit = slideOutVertically { -it }) {

            MapToolbarView(
                viewState,
                page.intValue,
                eventHandler,
                { page.intValue = it })
        }

        // A plain if, not animated, so the 16 dp gradient appears and vanishes at once. It runs
        // from transparent to the text color at 12% alpha.
        if (!isPinLocationIconShowed) {

            Box(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .height(16.dp)
                    .fillMaxWidth()
                    .background(
                        Brush.verticalGradient(
                            listOf(
                                Color.Transparent,
                                CFTheme.colors.primaryTextColor.copy(
                                    alpha = 0.12f
                                )
                            )
                        )
                    )
            )

        }

    }
}

/**
 * Renders with a default view state, a fresh camera state and pin mode off.
 */
@Preview
@Composable
private fun MapContainer_Preview() {
    CFTheme {
        MapContainer(
            cameraPositionState = rememberCameraPositionState(),
            viewState = MapScreenViewState(),
            isPinLocationIconShowed = false,
            eventHandler = {}
        )
    }
}
