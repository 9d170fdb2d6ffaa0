/*
 * Loads a user's photo from a URL with Coil, clips it to a circle and centers it on the theme's
 * primary background. While the request is loading, a spinner takes the image's place; in every
 * other state the painter's own content is drawn.
 */
package com.velvaro.cleanup.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImage
import coil.compose.SubcomposeAsyncImageContent
import coil.request.ImageRequest
import com.velvaro.cleanup.ui.theme.CFTheme

/**
 * photoSize sizes only the image, in dp. The outer box takes its size from the caller's modifier,
 * so the background shows around the photo only when that modifier makes the box larger.
 */
@Composable
fun UserPhotoView(
    modifier: Modifier,
    url: String?,
    photoSize: Int = 32
) {
    Box(
        modifier = modifier
            .clip(CircleShape)
            .background(CFTheme.colors.primaryBackground),
        contentAlignment = Alignment.Center
    ) {
        SubcomposeAsyncImage(
            model = ImageRequest.Builder(LocalContext.current)
                .data(url)
                .crossfade(500)
                .build(),
            contentDescription = "User photo",
            contentScale = ContentScale.Crop,
            modifier = Modifier.size(photoSize.dp).clip(CircleShape)
        ) {
            // The spinner stays 32dp whatever photoSize is, so at the default of 32 it exactly
            // fills the image slot.
            if (painter.state is AsyncImagePainter.State.Loading) {
                CircularProgressIndicator(
                    modifier = Modifier.size(32.dp),
                    strokeWidth = 2.dp,
                    color = CFTheme.colors.primaryButtonColor
                )
            } else {
                SubcomposeAsyncImageContent()
            }
        }
    }
}
