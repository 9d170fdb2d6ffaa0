/*
 * Hosts the map screen: it builds a MapViewModel from the saved state, the point id and the
 * application context, then collects the model's state and its one-shot actions. User input goes
 * back to the model as MapScreenEvent through model::obtainEvent, from MapView and from the two
 * dialogs. Each action that arrives is turned into navigation, a camera animation, a bottom-sheet
 * change or a dialog flag. Lifecycle start asks the model to load data, and lifecycle stop
 * collapses a fully expanded sheet.
 */
package com.velvaro.cleanup.presentation.map.screen

import android.Manifest
import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.compose.material3.BottomSheetScaffoldState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetValue
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.velvaro.cleanup.R
import com.velvaro.cleanup.domain.map.models.map.BackPress
import com.velvaro.cleanup.domain.map.models.map.MapScreenAction
import com.velvaro.cleanup.domain.map.models.map.MapScreenEvent
import com.velvaro.cleanup.navigation.Screens
import com.velvaro.cleanup.presentation.map.MapViewModel
import com.velvaro.cleanup.presentation.map.subview.FilterPointDialog
import com.velvaro.cleanup.presentation.map.subview.PointNotFoundDialog
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.rememberMultiplePermissionsState
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.maps.android.compose.CameraPositionState
import kotlinx.coroutines.launch

@OptIn(ExperimentalPermissionsApi::class, ExperimentalMaterial3Api::class)
@Composable
fun MapScreen(
    pointId: Int?,
    savedStateHandle: SavedStateHandle,
    model: MapViewModel = LocalContext.current.applicationContext.let { ctx ->
        viewModel(factory = viewModelFactory {
            // viewModel() runs this initializer only when the store owner has no MapViewModel yet.
            // A later pointId or saved state does not rebuild the model; the existing instance is
            // returned.
            initializer {
                MapViewModel(
                    savedStateHandle,
                    pointId,
                    ctx
                )
            }
        })
    },
    scaffoldState: BottomSheetScaffoldState,
    onNavigate: (String) -> Unit,
) {
    val viewState by model.viewStates().collectAsState()
    // Starts as null, which falls into the else branch of the action handler below.
    val viewAction by model.viewActions().collectAsState(null)
    val applicationContext = LocalContext.current.applicationContext

    // The Saver lets the camera survive configuration changes. The initial position (model.cyprus,
    // zoom 9) is used only when nothing was saved.
    val cameraPositionState: CameraPositionState = rememberSaveable(
        saver = CameraPositionState.Saver
    ) {
        CameraPositionState().apply {
            position = CameraPosition.fromLatLngZoom(model.cyprus, 9f)
        }
    }

    val owner = LocalLifecycleOwner.current
    val coroutineScope = rememberCoroutineScope()

    val filterSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    var isFilterShowed by remember { mutableStateOf(false) }
    var isPointNotFoundShowed by remember { mutableStateOf(false) }

    //location permission
    val locationPermissionState =
        rememberMultiplePermissionsState(
            permissions = listOf(
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
            )
        ) {
            // The callback gets a permission-to-granted map. Both coarse and fine must be granted,
            // so a count of 2 is needed; coarse alone does not start FindUserLocation.
            if (it.values.count { permission -> permission } == 2) {
                model.obtainEvent(MapScreenEvent.FindUserLocation)
            }
        }
    //back press
    var backPressState by remember { mutableStateOf<BackPress>(BackPress.Idle) }
    var showToast by remember { mutableStateOf(false) }
    // The handler is enabled only while the state is Idle. The first press switches it to
    // InitialTouch, which disables the handler, so the next press reaches the default back
    // dispatcher. Nothing in this function sets the state back to Idle.
    BackHandler(backPressState == BackPress.Idle) {
        backPressState = BackPress.InitialTouch
        showToast = true
    }
    // The toast is shown during composition because stringResource can only be read there.
    // Clearing the flag right away makes the next recomposition skip it, so each press shows one
    // toast.
    if (showToast) {
        Toast.makeText(
            applicationContext,
            stringResource(R.string.i18n_map_back_press_label),
            Toast.LENGTH_SHORT
        )
            .show()
        showToast = false
    }

    // Keyed on the action object, so the block runs again only when a different (non-equal) action
    // arrives. A new action cancels the block still running for the previous one, including an
    // unfinished camera animation.
    LaunchedEffect(viewAction) {
        when (val action = viewAction) {
            is MapScreenAction.OpenConfirmPointScreen -> {
                onNavigate(Screens.ConfirmPointScreen.route)
            }
            is MapScreenAction.RequestLocationPermission -> {
                if (locationPermissionState.allPermissionsGranted) {
                    model.obtainEvent(MapScreenEvent.FindUserLocation)
                } else {
                    locationPermissionState.launchMultiplePermissionRequest()
                }
            }
            is MapScreenAction.MoveCameraPosition -> {
                action.run {
                    val update = CameraUpdateFactory.newCameraPosition(
                        CameraPosition(position, zoom, 0f, 0f)
                    )
                    // animate suspends until the move finishes, using the duration carried by the
                    // action.
                    cameraPositionState.animate(update, durationMs)
                }
            }
            is MapScreenAction.CloseConfirmLocationDialog -> {
                scaffoldState.bottomSheetState.partialExpand()
            }
            is MapScreenAction.OpenPointDetailScreen -> {
                onNavigate(Screens.PointDetailScreen.route)
            }
            is MapScreenAction.OpenPointDetail -> {
                // The animation runs in a child coroutine, so navigation happens at once instead
                // of after the 500 ms move.
                launch {
                    action.run {
                        val update = CameraUpdateFactory.newCameraPosition(
                            CameraPosition(position, zoom, 0f, 0f)
                        )
                        cameraPositionState.animate(update, 500)
                    }
                }
                onNavigate(Screens.PointDetailScreen.route)
            }
            is MapScreenAction.CloseFilterDialog -> {
                // The sheet animates out first. invokeOnCompletion removes the dialog from
                // composition afterwards, and it also does this if the hide is cancelled.
                launch {
                    filterSheetState.hide()
                }.invokeOnCompletion {
                    isFilterShowed = false
                }
            }
            is MapScreenAction.OpenFilterDialog -> {
                isFilterShowed = true
            }
            is MapScreenAction.ClosePointNotFoundDialog -> {
                isPointNotFoundShowed = false
            }
            is MapScreenAction.OpenPointNotFoundDialog -> {
                isPointNotFoundShowed = true
            }
            is MapScreenAction.OpenGallery -> {
                onNavigate(Screens.PhotoGalleryDialog.route)
            }

            else -> Unit
        }
    }

    // Keyed on the lifecycle owner, so the observer is re-registered if the owner changes. A newly
    // added observer also receives ON_START when the owner is already started, which makes the
    // first load happen here. Every later return to the foreground loads again.
    DisposableEffect(owner) {
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_START -> {
                    model.obtainEvent(MapScreenEvent.LoadData)
                }

                Lifecycle.Event.ON_STOP -> {
                    coroutineScope.launch {
                        // partialExpand suspends, which is why this runs in the remembered scope.
                        // A sheet that is already partially expanded or hidden is left as it is.
                        if (scaffoldState.bottomSheetState.currentValue == SheetValue.Expanded)
                            scaffoldState.bottomSheetState.partialExpand()
                    }
                }

                else -> Unit
            }

        }
        owner.lifecycle.addObserver(observer)
        onDispose { owner.lifecycle.removeObserver(observer) }
    }

    // The filter sheet exists only while the flag is set, and the flag changes only through the
    // Open/CloseFilterDialog actions.
    if (isFilterShowed) {
        FilterPointDialog(
            viewState = viewState,
            sheetState = filterSheetState,
            eventHandler = model::obtainEvent
        )
    }

    // Dismissing only sends an event. The dialog stays visible until the model replies with
    // ClosePointNotFoundDialog.
    if (isPointNotFoundShowed) {
        PointNotFoundDialog {
            model.obtainEvent(MapScreenEvent.ClosePointNotFoundDialog)
        }
    }

    // MapView shares this camera state, so the camera moves triggered by actions show up on the
    // displayed map.
    MapView(
        cameraPositionState = cameraPositionState,
        scaffoldState = scaffoldState,
        viewState = viewState,
        eventHandler = model::obtainEvent
    )
}
