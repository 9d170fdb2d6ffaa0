/*
 * Shows one default avatar as a 96 dp circle with a thin grey outline, loading the image from the
 * given URL. The caller's modifier is applied first, so its placement settings come before the
 * fixed size and shape.
 */
package com.velvaro.cleanup.presentation.createuser.subview

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.velvaro.cleanup.ui.theme.CFTheme

@Composable
fun DefaultAvatarItem(url: String, modifier: Modifier) {
    // The clip comes before the border, so the outline follows the circle. The padding comes after
    // it, so the image is inset 16 dp on each side and fills the inner 64 dp.
    Box(
        modifier =
            modifier
                .size(96.dp)
                .clip(CircleShape)
                .border(
                    width = 1.dp,
                    color = CFTheme.colors.greyColor,
                    shape = CircleShape,
                )
                .padding(16.dp),
        contentAlignment = Alignment.Center,
    ) {
        // The image fills the padded area and is cropped to that square, keeping its aspect ratio.
        AsyncImage(
            model = url,
            contentDescription = "Default avatar item",
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop,
        )
    }
}
