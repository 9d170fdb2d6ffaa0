package com.velvaro.cleanup.ui.components

import android.net.Uri
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import coil.compose.SubcomposeAsyncImage
import coil.request.ImageRequest
import com.velvaro.cleanup.ui.theme.CFTheme

/**
 * Shows a circular 96dp profile image from a remote URL or a local URI, fading in over 500 ms.
 */
@Composable
fun UserAvatarView(modifier: Modifier = Modifier, url: String?, uri: Uri?) {
    // Clipping the image itself keeps cropped content inside the circle.
    val mod = modifier
        .size(96.dp)
        .clip(CircleShape)

    // The spinner shows while the image loads. With both url and uri null, or when loading
    // fails, the request shows the empty error slot.
    SubcomposeAsyncImage(
        model = ImageRequest.Builder(LocalContext.current)
            // Prefer the remote URL, fall back to the local URI
            .data(url ?: uri)
            .crossfade(500)
            .build(),
        loading = {
            CircularProgressIndicator(
                modifier = Modifier.size(32.dp),
                strokeWidth = 2.dp,
                color = CFTheme.colors.primaryButtonColor
            )
        },
        contentDescription = "Profile photo",
        contentScale = ContentScale.Crop,
        modifier = mod)
}
