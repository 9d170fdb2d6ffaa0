// Stand-in for maps-compose and the Google Maps renderer (not rebuilt here): a plain map surface
// in Web Mercator that keeps the camera position, pans by dragging, lays out each marker's content
// at its point so that markers show and can be tapped (tagged MarkerComposable), and calls onMapLoaded once it is laid out.
package com.google.maps.android.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.layout
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.IntOffset
import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import kotlin.math.PI
import kotlin.math.atan
import kotlin.math.exp
import kotlin.math.ln
import kotlin.math.pow
import kotlin.math.roundToInt
import kotlin.math.tan

/**
 * Draws a plain coloured surface in place of a rendered map. GoogleMap builds a Web Mercator
 * Projection from the shared CameraPositionState and its laid-out size, and passes it to markers
 * through LocalProjection. It turns taps into onMapClick points and drags into new camera targets.
 * MarkerComposable places its content at its projected point, and outside a GoogleMap it draws
 * nothing.
 */
enum class MapType { NONE, NORMAL, SATELLITE, TERRAIN, HYBRID }

data class MapProperties(val isMyLocationEnabled: Boolean = false, val mapType: MapType = MapType.NORMAL)

data class MapUiSettings(val myLocationButtonEnabled: Boolean = true, val zoomControlsEnabled: Boolean = true)

class CameraPositionState(position: CameraPosition = CameraPosition(LatLng(0.0, 0.0), 0f, 0f, 0f)) {
    var position: CameraPosition by mutableStateOf(position)

    /** Moves the camera to the update's position (at once: nothing is drawn in between). */
    suspend fun animate(update: CameraUpdate, durationMs: Int = Int.MAX_VALUE) {
        // durationMs is ignored here, unlike maps-compose, which animates the move over time.
        position = update.position
    }

    companion object {
        val Saver: Saver<CameraPositionState, List<Double>> = Saver(
            save = { with(it.position) { listOf(target.latitude, target.longitude, zoom.toDouble(), tilt.toDouble(), bearing.toDouble()) } },
            restore = { CameraPositionState(CameraPosition(LatLng(it[0], it[1]), it[2].toFloat(), it[3].toFloat(), it[4].toFloat())) }
        )
    }
}

@Composable
fun rememberCameraPositionState(init: CameraPositionState.() -> Unit = {}): CameraPositionState =
    rememberSaveable(saver = CameraPositionState.Saver) { CameraPositionState().apply(init) }

class MarkerState(position: LatLng = LatLng(0.0, 0.0)) {
    var position: LatLng by mutableStateOf(position)
}

/** The map's projection, from a point to its pixel offset from the map's top left corner. */
private class Projection(val camera: CameraPosition, val width: Float, val height: Float, val density: Float) {
    private val worldSize get() = 256f * density * 2f.pow(camera.zoom)

    private fun world(point: LatLng): Pair<Float, Float> {
        val lat = Math.toRadians(point.latitude.coerceIn(-85.0, 85.0))
        val x = (point.longitude + 180) / 360 * worldSize
        val y = (1 - ln(tan(lat) + 1 / kotlin.math.cos(lat)) / PI) / 2 * worldSize
        return x.toFloat() to y.toFloat()
    }

    fun toScreen(point: LatLng): Pair<Float, Float> {
        val (x, y) = world(point)
        val (cx, cy) = world(camera.target)
        return (x - cx + width / 2) to (y - cy + height / 2)
    }

    fun toLatLng(screenX: Float, screenY: Float): LatLng {
        val (cx, cy) = world(camera.target)
        val x = (screenX - width / 2 + cx) / worldSize
        val y = (screenY - height / 2 + cy) / worldSize
        val lat = Math.toDegrees(2 * atan(exp(PI * (1 - 2 * y))) - PI / 2)
        return LatLng(lat, x * 360.0 - 180)
    }
}

private val LocalProjection = staticCompositionLocalOf<Projection?> { null }

@Composable
fun GoogleMap(
    modifier: Modifier = Modifier,
    cameraPositionState: CameraPositionState = rememberCameraPositionState(),
    properties: MapProperties = MapProperties(),
    uiSettings: MapUiSettings = MapUiSettings(),
    onMapClick: (LatLng) -> Unit = {},
    onMapLoaded: () -> Unit = {},
    content: @Composable () -> Unit = {},
) {
    val background = if (properties.mapType == MapType.SATELLITE || properties.mapType == MapType.HYBRID) Color(0xFF3B4A3A) else Color(0xFFE8EFE4)
    val density = LocalDensity.current.density
    val loaded by rememberUpdatedState(onMapLoaded)
    val click by rememberUpdatedState(onMapClick)
    BoxWithConstraints(modifier.background(background)) {
        val projection = Projection(cameraPositionState.position, constraints.maxWidth.toFloat(), constraints.maxHeight.toFloat(), density)
        Box(
            Modifier.matchParentSize()
                .pointerInput(Unit) { detectTapGestures { click(projection.toLatLng(it.x, it.y)) } }
                .pointerInput(Unit) {
                    detectDragGestures { change, drag ->
                        change.consume()
                        val camera = cameraPositionState.position
                        val p = Projection(camera, size.width.toFloat(), size.height.toFloat(), density)
                        cameraPositionState.position = camera.copy(target = p.toLatLng(size.width / 2f - drag.x, size.height / 2f - drag.y))
                    }
                }
        )
        CompositionLocalProvider(LocalProjection provides projection) { content() }
        // Runs once after the first composition, not when map tiles finish rendering as in
        // maps-compose.
        LaunchedEffect(Unit) { loaded() }
    }
}

/** Draws the content with its bottom centre at the marker's point; a tap calls onClick. */
@Composable
fun MarkerComposable(
    vararg keys: Any,
    state: MarkerState = remember { MarkerState() },
    onClick: (MarkerState) -> Boolean = { false },
    content: @Composable () -> Unit,
) {
    val projection = LocalProjection.current ?: return
    val (x, y) = projection.toScreen(state.position)
    // The Boolean from onClick is ignored here; in maps-compose, false also moves the camera to
    // the marker and opens its info window.
    Box(
        Modifier
            .layout { measurable, constraints ->
                val placeable = measurable.measure(constraints.copy(minWidth = 0, minHeight = 0))
                layout(placeable.width, placeable.height) { placeable.place(0, 0) }
            }
            .offset { IntOffset(x.roundToInt(), y.roundToInt()) }
            .layout { measurable, constraints ->
                val placeable = measurable.measure(constraints)
                layout(placeable.width, placeable.height) { placeable.place(-placeable.width / 2, -placeable.height) }
            }
            .clickable { onClick(state) }
            .testTag("MarkerComposable")
    ) { content() }
}
