/*
 * Shows one photo from the view state's URL, filling the screen, with pinch-zoom and pan, and a
 * button below it that sends a Close event. Zoom and pan live in remembered state that only the
 * graphicsLayer reads, so gestures change how the image is drawn but not the layout. A loading
 * flag drives a spinner and is updated from Coil's painter state inside the subcomposed content; a
 * failed load shows a bordered default image instead. The preview renders the view with a no-op
 * handler.
 */
package com.velvaro.cleanup.presentation.photogallery.screen

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.BorderStroke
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
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImage
import coil.compose.SubcomposeAsyncImageContent
import coil.request.ImageRequest
import com.velvaro.cleanup.R
import com.velvaro.cleanup.domain.photogallery.PhotoGalleryScreenEvent
import com.velvaro.cleanup.domain.photogallery.PhotoGalleryScreenViewState
import com.velvaro.cleanup.ui.components.ButtonMain
import com.velvaro.cleanup.ui.theme.CFTheme

@Composable
fun PhotoGalleryView(
    viewState: PhotoGalleryScreenViewState,
    eventHandler: (PhotoGalleryScreenEvent) -> Unit
) {
    Column(
        modifier =
            Modifier
                .fillMaxSize()
                .background(CFTheme.colors.primaryTextColor),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // weight(1f) gives the image box all height the button leaves over, keeping the button
        // pinned at the bottom.
        Box(
            modifier = Modifier.weight(1f),
            contentAlignment = Alignment.TopStart
        ) {

            // remember has no keys, so zoom and pan persist while this call stays in composition,
            // including when a new photoUrl arrives.
            var scale by remember { mutableFloatStateOf(1f) }
            var offset by remember { mutableStateOf(Offset.Zero) }

            // Starts true so the spinner shows before the painter reports any state.
            var isLoading by remember { mutableStateOf(true) }

            val imageModifier =
                Modifier
                    .fillMaxSize()
                    .pointerInput(Unit) {
                        // Each gesture event gives a pan delta and a zoom multiplier; centroid and
                        // rotation are ignored. Scale is clamped to 1..5, so zooming out below the
                        // fitted size is not possible.
                        detectTransformGestures { _, pan, zoom, _ ->
                            scale = (scale * zoom).coerceIn(1f, 5f)

                            // Keep the zoomed image from being panned past its edges
                            val maxX = (size.width * (scale - 1) / 2).coerceAtLeast(0f)
                            // graphicsLayer scales about the layer's center, so each side
                            // overhangs by size*(scale-1)/2. For example, width 1000 px at scale 2
                            // gives maxX = 500; at scale 1 the bound is 0 and panning is locked.
                            val maxY = (size.height * (scale - 1) / 2).coerceAtLeast(0f)

                            // The pan delta is multiplied by the new scale, so at scale 2 a 10 px
                            // drag moves the offset 20 px before clamping.
                            val newOffset = offset + pan * scale
                            offset = Offset(
                                newOffset.x.coerceIn(-maxX, maxX),
                                newOffset.y.coerceIn(-maxY, maxY)
                            )
                        }
                    }
                    .graphicsLayer {
                        // Only the drawn layer is transformed; the pointerInput area stays the
                        // full box, so gestures work anywhere in it.
                        scaleX = scale
                        scaleY = scale
                        translationX = offset.x
                        translationY = offset.y
                    }
            // Visible only while isLoading, which the painter-state branch below keeps in sync.
            if (isLoading) {
                CircularProgressIndicator(
                    modifier = Modifier
                        .align(Alignment.Center)
                        .size(24.dp),
                    color = CFTheme.colors.secondaryTextColor,
                    strokeWidth = 2.dp
                )
            }
            val context = LocalContext.current
            SubcomposeAsyncImage(
                model = ImageRequest.Builder(context)
                    .data(viewState.photoUrl)
                    .crossfade(150)
                    .build(),
                contentDescription = "Point photo",
                modifier = imageModifier,
                contentScale = ContentScale.Fit
            ) {
                // In the Loading branch nothing is emitted, so only the spinner shows. Other
                // states fall to else and leave isLoading unchanged.
                when (painter.state) {
                    is AsyncImagePainter.State.Success -> {
                        isLoading = false
                        SubcomposeAsyncImageContent()
                    }

                    is AsyncImagePainter.State.Error -> {
                        // The fallback replaces the image but sits inside the same modifier, so
                        // zoom and pan still apply to it.
                        isLoading = false
                        Box(
                            modifier = Modifier
                                .fillMaxSize()
                                .border(
                                    BorderStroke(1.dp, CFTheme.colors.greyColor),
                                    RoundedCornerShape(12.dp)
                                ),
                            contentAlignment = Alignment.Center
                        ) {
                            Image(
                                painter = painterResource(R.drawable.ic_default_avatar),
                                contentDescription = "Default photo"
                            )
                        }
                    }
                    is AsyncImagePainter.State.Loading -> {
                        isLoading = true
                    }
                    else -> {}
                }
            }
        }
        // The view does not navigate itself; closing is left to whatever handles the Close event.
        ButtonMain(
            text = stringResource(R.string.i18n_error_dialog_btn_label),
            modifier = Modifier
                .padding(horizontal = 20.dp)
                .padding(vertical = 20.dp)
                .fillMaxWidth()
                .align(Alignment.CenterHorizontally),
            backgroundColor = CFTheme.colors.greyColor.copy(alpha = 0.2f),
        ) {
            eventHandler(PhotoGalleryScreenEvent.Close)
        }
    }
}


@Preview
@Composable
fun PhotoGalleryView_Preview() {
    CFTheme {
        // The no-op handler means the button does nothing in the preview.
        PhotoGalleryView(
            viewState = PhotoGalleryScreenViewState(photoUrl = ""),
            eventHandler = {}
        )
    }
}
