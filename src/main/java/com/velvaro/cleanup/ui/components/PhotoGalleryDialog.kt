/*
 * Shows a photo from a URL in a full-screen dialog, where it can be pinch-zoomed and panned, with
 * a close button below it. PhotoGalleryDialog keeps a visibility flag and wraps PhotoGalleryView
 * in a Dialog. The dialog's dismiss request and the view's button both go through one close
 * routine. The view keeps zoom, pan and a loading flag in remembered state. Gestures update zoom
 * and pan, a graphics layer applies them, and the image loader's painter state switches between a
 * spinner, the image and a fallback picture.
 */
package com.velvaro.cleanup.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImage
import coil.compose.SubcomposeAsyncImageContent
import coil.request.ImageRequest
import com.velvaro.cleanup.R
import com.velvaro.cleanup.ui.theme.CFTheme

@Composable
fun PhotoGalleryDialog(url: String?, onCloseClick: () -> Unit) {
    // Keyed on url, so a new url resets the flag: a null or empty url starts hidden, and a new
    // non-empty url opens the dialog again even after an earlier close.
    var showPhotoPreview by remember(url) { mutableStateOf(url.isNullOrEmpty().not()) }

    if (showPhotoPreview) {
        // Notifies the caller, then hides the dialog locally, so it closes even if the caller
        // keeps passing the same url.
        val closeAndDismiss = {
            onCloseClick()
            showPhotoPreview = false
        }

        // usePlatformDefaultWidth = false lets the content fill the window instead of taking the
        // platform's default dialog width.
        Dialog(
            onDismissRequest = closeAndDismiss,
            properties = DialogProperties(usePlatformDefaultWidth = false, decorFitsSystemWindows = false)
        ) {
            PhotoGalleryView(url = url, onCloseClick = closeAndDismiss)
        }
    }
}

@Composable
fun PhotoGalleryView(url: String?, onCloseClick: () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(CFTheme.colors.primaryTextColor),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // weight(1f) gives the image all the height left over after the button is measured.
        Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.TopStart) {
            var zoom by remember { mutableFloatStateOf(1f) }
            var pan by remember { mutableStateOf(Offset.Zero) }
            // Pinch-to-zoom between 1x and 5x, with panning kept inside the scaled image bounds
            val imageModifier = Modifier
                .fillMaxSize()
                .pointerInput(Unit) {
                    // Zoom is updated before the pan limits are computed, so the limits always
                    // match the new scale.
                    detectTransformGestures { _, panChange, zoomChange, _ ->
                        zoom = (zoom * zoomChange).coerceIn(1f, 5f)
                        // This is how far the scaled image can shift before its edge passes the
                        // box edge: for a width of 1000px at zoom 3, maxX = 1000 * 2 / 2 = 1000.
                        // At zoom 1 the limit is 0, so the image stays centred.
                        val maxX = (size.width * (zoom - 1) / 2f).coerceAtLeast(0f)
                        val maxY = (size.height * (zoom - 1) / 2f).coerceAtLeast(0f)
                        // Finger movement is multiplied by zoom, so a 10px drag at 2x moves the
                        // image 20px before clamping.
                        val newPan = pan + (panChange * zoom)
                        pan = Offset(
                            x = newPan.x.coerceIn(-maxX, maxX),
                            y = newPan.y.coerceIn(-maxY, maxY)
                        )
                    }
                }
                .graphicsLayer {
                    // The layer scales around its centre by default, which is why the pan limits
                    // are symmetric around zero.
                    scaleX = zoom
                    scaleY = zoom
                    translationX = pan.x
                    translationY = pan.y
                }

            // Starts true so the spinner shows before the loader reports its first state.
            var isLoading by remember { mutableStateOf(true) }
            if (isLoading) {
                CircularProgressIndicator(
                    modifier = Modifier
                        .align(Alignment.Center)
                        .size(24.dp),
                    color = CFTheme.colors.secondaryTextColor,
                    strokeWidth = 2.dp
                )
            }

            SubcomposeAsyncImage(
                model = ImageRequest.Builder(LocalContext.current)
                    .data(url)
                    .crossfade(150)
                    .build(),
                contentDescription = "Point photo",
                modifier = imageModifier,
                contentScale = ContentScale.Fit
            ) {
                // Each state sets the flag read by the spinner above. States that reach else leave
                // the flag unchanged.
                when (painter.state) {
                    is AsyncImagePainter.State.Success -> {
                        isLoading = false
                        SubcomposeAsyncImageContent()
                    }

                    is AsyncImagePainter.State.Loading -> {
                        isLoading = true
                    }

                    is AsyncImagePainter.State.Error -> {
                        // On error, a bordered default picture fills the area; the zoom and pan
                        // modifier still applies to it.
                        isLoading = false
                        Box(
                            modifier = Modifier
                                .fillMaxSize()
                                .border(
                                    border = BorderStroke(1.dp, color = CFTheme.colors.greyColor),
                                    shape = RoundedCornerShape(12.dp)
                                ),
                            contentAlignment = Alignment.Center
                        ) {
                            Image(
                                painter = painterResource(R.drawable.ic_default_avatar),
                                contentDescription = "Default photo"
                            )
                        }
                    }

                    else -> {}
                }
            }
        }
        // The two padding calls add 20dp on every side of the button.
        val modifier = Modifier
            .padding(horizontal = 20.dp)
            .padding(vertical = 20.dp)
            .fillMaxWidth()
            .align(Alignment.CenterHorizontally)
        // In the dialog, onCloseClick is the shared close routine, so the button and a dismiss
        // request behave the same.
        ButtonMain(
            text = stringResource(R.string.i18n_error_dialog_btn_label),
            modifier = modifier,
            onClick = onCloseClick,
            backgroundColor = CFTheme.colors.greyColor.copy(alpha = 0.2f)
        )
    }
}

@Preview(
    name = "All",
)
@Composable
fun PhotoGalleryView_Preview() {
    // The preview renders only the theme, with no gallery content inside.
    CFTheme {
    }
}
