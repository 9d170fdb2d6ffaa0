/*
 * Shows a taken photo for a point with retake, confirm and close controls under it. The image
 * takes all the height left over, and the buttons sit below it. Retake calls onRetakeClick. Close
 * sends OnCloseClick through eventHandler. Confirm sends Loading at once, then on an IO coroutine
 * turns the image at uri into base64 with getBase64ByUri and sends ConfirmClick with that result.
 */
package com.velvaro.cleanup.presentation.confirmpoint.subview

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.velvaro.cleanup.R
import com.velvaro.cleanup.domain.confirmpoint.ConfirmPointScreenEvent
import com.velvaro.cleanup.ui.theme.CFTheme
import com.velvaro.cleanup.utils.clickableWithHaptic
import com.velvaro.cleanup.utils.getBase64ByUri
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * uri may be null; it goes unchanged both to AsyncImage for display and to getBase64ByUri on
 * confirm, so both see the same source.
 */
@Composable
fun PreviewPhotoPointView(
    uri: Uri?,
    eventHandler: (event: ConfirmPointScreenEvent) -> Unit,
    onRetakeClick: () -> Unit
) {
    // The scope belongs to this composition, so an encode still running is cancelled if the view
    // leaves the screen, and ConfirmClick is then never sent.
    val scope = rememberCoroutineScope()
    // Read here because LocalContext can only be read in composable code; the onClick lambda later
    // captures this resolver.
    val contentResolver = LocalContext.current.contentResolver
    Column(
        modifier = Modifier
            .statusBarsPadding()
            .padding(top = 145.dp, bottom = 32.dp)
            .padding(horizontal = 32.dp)
            .fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // weight(1f) gives this box whatever height remains after the fixed 12, 40, 39 and 40 dp
        // items, which keeps the buttons pinned to the bottom.
        Box(
            modifier = Modifier
                .weight(1f),
            contentAlignment = Alignment.Center,
        ) {
            // Fit scales the whole photo to fit inside the box without cropping, and the 12 dp
            // clip rounds its corners.
            AsyncImage(
                model = uri, contentDescription = "Point image",
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(12.dp)),
                contentScale = ContentScale.Fit
            )
        }
        Spacer(modifier = Modifier.height(12.dp))
        // The clip comes before clickableWithHaptic, so the touch area and its feedback follow the
        // rounded shape; the padding comes last, so it only insets the icon and label.
        Row(
            modifier = Modifier
                .height(40.dp)
                .clip(RoundedCornerShape(12.dp))
                .clickableWithHaptic(onRetakeClick)
                .background(CFTheme.colors.primaryBackground.copy(alpha = 0.25f))
                .padding(vertical = 10.dp, horizontal = 16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Icon(
                imageVector = Icons.Default.Refresh,
                contentDescription = "Retake icon",
                tint = CFTheme.colors.primaryBackground
            )
            Spacer(modifier = Modifier.width(8.dp))
            Text(
                text = stringResource(R.string.i18n_confirm_point_retake_btn_label),
                color = CFTheme.colors.primaryBackground,
                style = CFTheme.typography.semiBold16,
            )
        }
        Spacer(modifier = Modifier.height(39.dp))
        // Confirm is centred and close is aligned to the end of the same full-width box, so the
        // two are placed on top of this box independently of each other.
        Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {
            Button(
                onClick = {
                    eventHandler(ConfirmPointScreenEvent.Loading)
                    // Encoding the image is blocking work, so it runs off the main thread
                    scope.launch(Dispatchers.IO) {
                        // The two 1200 values are passed on to getBase64ByUri together with the
                        // resolver and the possibly null uri.
                        val base64 = getBase64ByUri(contentResolver, uri, 1200, 1200)
                        eventHandler.invoke(ConfirmPointScreenEvent.ConfirmClick(base64))
                    }
                },
                modifier = Modifier
                    .align(Alignment.Center)
                    .height(40.dp),
                shape = RoundedCornerShape(12.dp),
                colors = ButtonColors(
                    CFTheme.colors.primaryButtonColor,
                    CFTheme.colors.secondaryTextColor,
                    CFTheme.colors.primaryButtonColor,
                    CFTheme.colors.primaryButtonColor
                )
            ) {
                Text(text = stringResource(R.string.i18n_confirm_point_confirm_btn_label))
            }
            // The 40 dp circle matches the confirm button height, and the 8 dp padding leaves a 24
            // dp area for the close icon.
            Box(modifier = Modifier
                .align(Alignment.CenterEnd)
                .size(40.dp)
                .clip(CircleShape)
                .clickableWithHaptic { eventHandler.invoke(ConfirmPointScreenEvent.OnCloseClick) }
                .background(CFTheme.colors.primaryBackground.copy(alpha = 0.25f))
                .padding(8.dp),
                contentAlignment = Alignment.Center) {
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
 * Both callbacks are empty, so taps in the preview do nothing.
 */
@Preview
@Composable
private fun PreviewPhotoPointView_Preview() {
    CFTheme {
        PreviewPhotoPointView(
            uri = Uri.EMPTY,
            {},
            {}
        )
    }
}
