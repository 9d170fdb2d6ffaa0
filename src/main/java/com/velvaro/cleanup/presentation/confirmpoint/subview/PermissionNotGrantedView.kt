/*
 * Draws the camera-permission fallback as a centred column: a title, a subtitle and one button,
 * all three chosen by the same denied flag. The background uses primaryTextColor and the text uses
 * secondaryTextColor, the reverse of the usual pairing. The screen that hosts it passes in the two
 * callbacks, and this view only picks which one the button runs.
 */
package com.velvaro.cleanup.presentation.confirmpoint.subview

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.material3.Text
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.velvaro.cleanup.R
import com.velvaro.cleanup.domain.confirmpoint.PermissionState
import com.velvaro.cleanup.ui.components.ButtonMain
import com.velvaro.cleanup.ui.theme.CFTheme

/**
 * Shown instead of the camera: a permission that may still be asked for offers the request again,
 * a final denial offers the app's settings.
 */
@Composable
fun PermissionNotGrantedView(
    permissionState: PermissionState,
    requestPermission: () -> Unit,
    openSettings: () -> Unit
) {
    // Only PermissionState.denied counts as final. Every other value is treated as not yet granted
    // and gets the request button.
    val denied = permissionState == PermissionState.denied
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(CFTheme.colors.primaryTextColor)
            .padding(horizontal = 32.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The title and subtitle switch their string resources together, so both always describe
        // the same case.
        Text(
            text = stringResource(if (denied) R.string.i18n_permission_camera_denied_title else R.string.i18n_permission_camera_not_granted_title),
            color = CFTheme.colors.secondaryTextColor,
            style = CFTheme.typography.semiBold16,
            textAlign = TextAlign.Center
        )
        // 8dp separates the title from the subtitle; the larger 24dp gap below sets the button
        // apart from the text.
        Spacer(modifier = Modifier.height(8.dp))
        Text(
            text = stringResource(if (denied) R.string.i18n_permission_camera_denied_subtitle else R.string.i18n_permission_camera_not_granted_subtitle),
            color = CFTheme.colors.secondaryTextColor,
            style = CFTheme.typography.normal14,
            textAlign = TextAlign.Center
        )
        Spacer(modifier = Modifier.height(24.dp))
        // The button follows the same flag: it opens settings after a final denial and asks for
        // the permission again otherwise.
        ButtonMain(
            text = stringResource(if (denied) R.string.i18n_permission_camera_denied else R.string.i18n_permission_camera_not_granted),
            backgroundColor = CFTheme.colors.primaryButtonColor,
            onClick = if (denied) openSettings else requestPermission
        )
    }
}
