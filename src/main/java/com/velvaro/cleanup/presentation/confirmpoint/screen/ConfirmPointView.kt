/*
 * Renders the point-confirmation screen, switching between a loading view, a camera view and a
 * photo preview. The captured photo Uri is kept in remembered Compose state: MakePhotoView sets it
 * through its camera callback, and PreviewPhotoPointView clears it on retake, which brings the
 * camera back. Both subviews send their events to the caller's eventHandler.
 */
package com.velvaro.cleanup.presentation.confirmpoint.screen

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.velvaro.cleanup.domain.confirmpoint.ConfirmPointScreenEvent
import com.velvaro.cleanup.domain.confirmpoint.ConfirmPointScreenViewState
import com.velvaro.cleanup.presentation.confirmpoint.subview.LoadingPhotoView
import com.velvaro.cleanup.presentation.confirmpoint.subview.MakePhotoView
import com.velvaro.cleanup.presentation.confirmpoint.subview.PreviewPhotoPointView
import com.velvaro.cleanup.presentation.confirmpoint.subview.RespectPrivacyView
import com.velvaro.cleanup.ui.theme.CFTheme

@Composable
fun ConfirmPointView(
    viewState: ConfirmPointScreenViewState,
    eventHandler: (event: ConfirmPointScreenEvent) -> Unit,
) {
    // Uri of the photo taken; null while the camera view is shown
    val photoUri = remember { mutableStateOf<Uri?>(null) }

    Box(
        modifier = Modifier.fillMaxSize().background(CFTheme.colors.primaryTextColor)
    ) {
        // While loading, only LoadingPhotoView is shown, but photoUri is remembered outside this
        // branch, so a taken photo reappears as the preview once loading ends.
        if (viewState.isLoading) {
            LoadingPhotoView()
        } else {
            if (photoUri.value == null) {
                MakePhotoView(viewState = viewState, eventHandler = eventHandler, cameraCallback = { uri -> photoUri.value = uri })
            }

            photoUri.value?.let {
                PreviewPhotoPointView(uri = it, eventHandler = eventHandler, onRetakeClick = { photoUri.value = null })
            }
            // Drawn last in the Box, so it sits on top of the camera or preview, inset below the
            // status bar.
            RespectPrivacyView(
                modifier = Modifier.statusBarsPadding().padding(horizontal = 20.dp).padding(top = 12.dp)
            )
        }
    }

}


@Preview(showBackground = true, showSystemUi = true)
@Composable
private fun ConfirmPointView_Preview() {
    // The theme wraps empty content, so this preview shows no screen content.
    CFTheme {
    }
}
