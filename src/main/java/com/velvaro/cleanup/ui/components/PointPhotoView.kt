/*
 * Shows a remote photo cropped to fill its container, optionally blurred with a status caption
 * centered over it. The Box centers its children and stacks them in order, so the image drawn
 * first lies beneath the text. A true isUnavailableContent both adds a blur transformation to the
 * image request and shows the caption, so the two always appear together.
 */
package com.velvaro.cleanup.ui.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import coil.compose.SubcomposeAsyncImage
import coil.compose.SubcomposeAsyncImageContent
import coil.request.ImageRequest
import com.velvaro.cleanup.R
import com.velvaro.cleanup.ui.theme.CFTheme
import com.velvaro.cleanup.utils.BlurTransformation

@Composable
fun PointPhotoView(
    modifier: Modifier,
    url: String,
    isUnavailableContent: Boolean = false,
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center
    ) {

        val context = LocalContext.current
        // The request is rebuilt with the current context on each recomposition. crossfade(100)
        // fades the loaded image in over 100 ms, and an empty transformation list leaves the image
        // unaltered.
        SubcomposeAsyncImage(
            ImageRequest.Builder(context)
                .data(url)
                .crossfade(100)
                .transformations(
                    if (isUnavailableContent)
                        listOf(BlurTransformation(15, 0.5f))
                    else
                        listOf()
                )
                .build(),
            contentDescription = "Point photo",
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop
        ) {
            // Draws whatever painter the current request state provides, and no separate loading
            // or error content is supplied in this slot.
            SubcomposeAsyncImageContent()
        }

        if (isUnavailableContent) {
            Text(
                text = stringResource(id = R.string.i18n_point_detail_status_new_title),
                modifier = Modifier
                    .padding(4.dp),
                color = CFTheme.colors.secondaryTextColor,
                style = CFTheme.typography.semiBold14,
            )
        }
    }
}
