/*
 * A Compose camera screen that shows a live preview with a shutter button, a gallery picker and a
 * close button. Both a captured photo and a picked image reach the caller through cameraCallback
 * as a Uri or null, and a close click is sent through eventHandler. Camera permission is requested
 * once when the screen is first composed, and every ON_RESUME re-reads the permission status to
 * decide whether CameraView or PermissionNotGrantedView is shown. When the shutter is pressed, it
 * reads the last orientation from a listener that is enabled when the screen is created and
 * disabled when the DisposableEffect is disposed. capturePhoto then writes the shot to a fixed
 * cache file and resumes with that file's Uri, or with null.
 */
package com.velvaro.cleanup.presentation.confirmpoint.subview

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.LocalLifecycleOwner
import com.velvaro.cleanup.R
import com.velvaro.cleanup.domain.confirmpoint.ConfirmPointScreenEvent
import com.velvaro.cleanup.domain.confirmpoint.ConfirmPointScreenViewState
import com.velvaro.cleanup.domain.confirmpoint.PermissionState
import com.velvaro.cleanup.ui.theme.CFTheme
import com.velvaro.cleanup.utils.OrientationEventListenerImpl
import com.velvaro.cleanup.utils.StringConst
import com.velvaro.cleanup.utils.clickableWithHaptic
import com.google.accompanist.permissions.PermissionStatus
import com.google.accompanist.permissions.rememberPermissionState
import java.io.File
import java.util.concurrent.Executors
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@Composable
fun MakePhotoView(
    viewState: ConfirmPointScreenViewState,
    eventHandler: (ConfirmPointScreenEvent) -> Unit,
    cameraCallback: (Uri?) -> Unit
) {
    // Remembered so that CameraView's binding and the shutter's capturePhoto always act on the
    // same ImageCapture instance across recompositions.
    val imageCapture = remember { ImageCapture.Builder().build() }
    val context = LocalContext.current
    // Enabled once inside remember and disabled only in the DisposableEffect's onDispose below, so
    // orientation tracking lasts exactly as long as that effect.
    val orientationEventListener = remember {
        OrientationEventListenerImpl(context).also {
            it.enable()
        }
    }
    val coroutineScope = rememberCoroutineScope()

    // Starts as granted, so the camera preview is what shows until the first ON_RESUME or a
    // permission result replaces the value.
    val (permissionStatus, setPermissionStatus) = remember {
        mutableStateOf(PermissionState.granted)
    }
    val lifecycleOwner: LifecycleOwner = LocalLifecycleOwner.current
    // The result callback handles only grants; a refusal leaves the value unchanged here and shows
    // up only when the ON_RESUME mapping below re-reads the status.
    val cameraPermissionState = rememberPermissionState(
        Manifest.permission.CAMERA
    ) { isGranted ->
        if (isGranted) {
            setPermissionStatus(PermissionState.granted)
        }
    }

    // The system photo picker returns null when the user backs out, and that null goes to
    // cameraCallback just like a failed capture does.
    val photoPickerLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.PickVisualMedia(),
        onResult = { uri ->
            cameraCallback(uri)
        }
    )
    // Keyed on Unit, so the request runs once each time this composable enters composition, not on
    // every recomposition.
    LaunchedEffect(Unit) {
        cameraPermissionState.launchPermissionRequest()
    }

    // Keyed on lifecycleOwner, so a new owner causes the observer to be removed from the old
    // lifecycle and registered on the new one.
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_RESUME -> {
                    setPermissionStatus(
                        when (val status = cameraPermissionState.status) {
                            PermissionStatus.Granted -> PermissionState.granted
                            is PermissionStatus.Denied -> {
                                // A denial with rationale means the user can still be asked, which
                                // maps to notGranted. A denial without rationale maps to denied,
                                // which also covers the case where no request has been answered
                                // yet. Example: Denied with shouldShowRationale false yields
                                // denied.
                                if (status.shouldShowRationale) {
                                    PermissionState.notGranted
                                } else {
                                    PermissionState.denied
                                }
                            }
                        }
                    )
                }
                else -> Unit
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        // Removing the observer here keeps it from firing after the screen has left composition,
        // when it would update state that is no longer shown.
        onDispose {
            orientationEventListener.disable()
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Box(modifier = Modifier
            .weight(1f)
            .fillMaxWidth(),
            contentAlignment = Alignment.TopStart
        ) {
            // This block and the next have complementary visibility conditions, so exactly one of
            // camera and permission view is visible, crossfading whenever permissionStatus
            // changes.
            androidx.compose.animation.AnimatedVisibility(
                modifier = Modifier.fillMaxSize(),
                enter = fadeIn(),
                exit = fadeOut(),
                visible = permissionStatus == PermissionState.granted
            ) {
                CameraView(
                    modifier = Modifier.fillMaxSize(),
                    imageCapture = imageCapture
                )
            }
            androidx.compose.animation.AnimatedVisibility(
                modifier = Modifier.fillMaxSize(),
                enter = fadeIn(),
                exit = fadeOut(),
                visible = permissionStatus != PermissionState.granted
            ) {
                // requestPermission shows the system dialog again, while openSettings covers the
                // state where the dialog is no longer shown and the user must grant the permission
                // manually.
                PermissionNotGrantedView(
                    permissionState = permissionStatus,
                    requestPermission = cameraPermissionState::launchPermissionRequest,
                    openSettings = { context.openSettings() }
                )
            }
        }
        // The bottom bar lays out the gallery picker, the shutter and the close button, pushed to
        // the edges and centre by SpaceBetween.
        Row(modifier = Modifier
            .padding(horizontal = 32.dp)
            .fillMaxWidth()
            .height(132.dp)
            .background(color = CFTheme.colors.primaryTextColor),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            Box(
                modifier = Modifier
                    .align(alignment = Alignment.CenterVertically)
                    .size(40.dp)
                    .clickableWithHaptic(
                        onClick = {
                            photoPickerLauncher.launch(
                                PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)
                            )
                        }
                    )
                    .clip(CircleShape)
                    .background(
                        color = CFTheme.colors.primaryBackground.copy(alpha = 0.25f)
                    )
                    .padding(8.dp),
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    painter = painterResource(R.drawable.ic_photo_preview),
                    contentDescription = "Icon close",
                    tint = CFTheme.colors.primaryBackground
                )
            }
            Box(modifier = Modifier
                .padding(bottom = 16.dp)
                .align(alignment = Alignment.Bottom)
                .size(74.dp)
                .clip(CircleShape)
                .background(color = CFTheme.colors.primaryBackground),
                contentAlignment = Alignment.Center
            ) {
                // The press animates the border from 2dp to 8dp in 100ms. finishedListener then
                // resets isPressed, which retargets the border back to 2dp, so each tap gives a
                // single pulse.
                var isPressed by remember {
                    mutableStateOf(false)
                }
                val animationSize: Dp by animateDpAsState(
                    targetValue = if (isPressed) 8.dp else 2.dp,
                    animationSpec = tween(100),
                    label = "",
                    finishedListener = {
                        if (isPressed)
                            isPressed = false
                    }
                )
                Box(
                    modifier = Modifier
                        .clickableWithHaptic(
                            onClick = {
                                isPressed = true
                                coroutineScope.launch(Dispatchers.IO) {
                                    // Orientation is read at the moment of the press and passed on
                                    // as the capture's target rotation, so the saved image follows
                                    // how the device is held.
                                    val orientation =
                                        orientationEventListener.lastOrientation
                                    val mediaPhotoUri = imageCapture.capturePhoto(
                                        context = context, orientation = orientation
                                    )
                                    cameraCallback.invoke(mediaPhotoUri)
                                }
                            }
                        )
                        .size(70.dp)
                        .border(
                            border = BorderStroke(
                                width = animationSize,
                                color = CFTheme.colors.primaryTextColor),
                            shape = CircleShape)
                )
            }
            Box(
                modifier = Modifier
                    .align(alignment = Alignment.CenterVertically)
                    .size(40.dp)
                    .clip(CircleShape)
                    .clickableWithHaptic(
                        onClick = {
                            eventHandler(ConfirmPointScreenEvent.OnCloseClick)
                        }
                    )
                    .background(
                        color = CFTheme.colors.primaryBackground.copy(alpha = 0.25f)
                    )
                    .padding(8.dp),
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    imageVector = Icons.Default.Close,
                    contentDescription = "Icon close",
                    tint = CFTheme.colors.primaryBackground
                )
            }
        }
    }
}

/**
 * Opens this app's details page in system settings by passing a package: Uri built from
 * packageName. If no activity handles the intent, the exception is swallowed and the button does
 * nothing.
 */
private fun Context.openSettings() {
    try {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        val uri = Uri.fromParts("package", packageName, null)
        intent.data = uri
        startActivity(intent)
    } catch (e: ActivityNotFoundException) {
        // No app settings screen available; nothing to open.
    }
}

/**
 * suspendCoroutine turns the capture callback into a suspend call, and the continuation is resumed
 * exactly once, by whichever of onError or onImageSaved fires. Because the file name is fixed,
 * each capture replaces the previous one, so an earlier returned Uri now points at the newest
 * photo.
 */
private suspend fun ImageCapture.capturePhoto(
    context: Context,
    orientation: Int
): Uri? = suspendCoroutine { continuation ->
    val mediaStorage: File = File(context.cacheDir, StringConst.Other.tmpPhotoName)
    // Deleting the old file first means a failed capture cannot leave a previous photo behind
    // under the same name.
    if (mediaStorage.exists()) {
        mediaStorage.delete()
    }
    // A new single-thread executor is created for every capture, and both callbacks shut it down
    // so that the threads do not accumulate.
    val executor = Executors.newSingleThreadExecutor()
    val outputOptions = ImageCapture.OutputFileOptions.Builder(mediaStorage).build()
    // targetRotation is set on the shared ImageCapture, so it applies to this capture and stays in
    // place until the next press changes it.
    targetRotation = orientation
    takePicture(outputOptions, executor,
        object : ImageCapture.OnImageSavedCallback {
            override fun onError(exception: ImageCaptureException) {
                executor.shutdown()
                // Errors are turned into a null Uri rather than thrown, so callers must handle
                // null as a failed capture.
                continuation.resume(null)
            }
            override fun onImageSaved(outputFileResults: ImageCapture.OutputFileResults) {
                executor.shutdown()
                continuation.resume(Uri.fromFile(mediaStorage))
            }
        })
}
