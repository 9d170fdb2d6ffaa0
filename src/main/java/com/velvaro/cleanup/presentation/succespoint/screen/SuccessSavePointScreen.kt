/*
 * Shows the success dialog with the location subtitle and asks for the notification permission
 * when the screen first appears. Whatever the user answers is passed to the view model, which
 * refreshes the token only on a grant; the dialog receives popBackStack unchanged.
 */
package com.velvaro.cleanup.presentation.succespoint.screen

import android.Manifest
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewmodel.compose.viewModel

import com.velvaro.cleanup.R
import com.velvaro.cleanup.presentation.succespoint.SuccessPointViewModel
import com.velvaro.cleanup.presentation.succespoint.subview.SuccessPointDialogView
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.rememberPermissionState

@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun SuccessSavePointScreen(model: SuccessPointViewModel = viewModel(), popBackStack: () -> Unit) {
    val state = rememberPermissionState(
        Manifest.permission.POST_NOTIFICATIONS,
        onPermissionResult = { granted ->
            model.updateToken(granted)
        }
    )
    // The Unit key makes the permission request fire once per entry into composition, so
    // recompositions do not prompt again.
    LaunchedEffect(Unit) {
        state.launchPermissionRequest()
    }
    SuccessPointDialogView(stringResource(R.string.i18n_success_point_dialog_location_subtitle), popBackStack)
}
