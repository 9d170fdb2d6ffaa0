/*
 * Collects the profile state and actions and sends LoadData once. Each action then becomes
 * navigation, a browser or system screen, or a local flag. The settings sheet and the delete
 * dialog are shown from flags held here in remember, not in the view model's state, and actions
 * set and clear most of those flags. Support and language settings go through the two private
 * Context extensions at the bottom.
 */
package com.velvaro.cleanup.presentation.profile.screen

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.velvaro.cleanup.domain.user.profile.ProfileScreenAction
import com.velvaro.cleanup.domain.user.profile.ProfileScreenEvent
import com.velvaro.cleanup.navigation.Screens
import com.velvaro.cleanup.presentation.profile.ProfileViewModel
import com.velvaro.cleanup.presentation.profile.subview.DeleteUserAlertDialog
import com.velvaro.cleanup.presentation.profile.subview.ProfileAuthView
import com.velvaro.cleanup.presentation.profile.subview.SettingsDialog
import com.velvaro.cleanup.ui.components.ErrorDialog
import com.velvaro.cleanup.utils.StringConst
import com.velvaro.cleanup.utils.openBrowser
import kotlinx.coroutines.launch

/**
 * The signed-in user's profile, or the sign-in buttons for a guest; the settings sheet and the
 * delete dialog open over it.
 */
@Composable
fun ProfileScreen(
    model: ProfileViewModel = viewModel(),
    onNavigate: (String) -> Unit,
) {
    val viewState by model.viewStates().collectAsStateWithLifecycle()
    val viewAction by model.viewActions().collectAsStateWithLifecycle(initialValue = null)
    val context = LocalContext.current
    // skipPartiallyExpanded makes the sheet open fully. The same state object is passed to
    // SettingsDialog and hidden here on CloseSettings.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // Held in remember, so both flags reset when the screen leaves composition.
    var isSettingsShowed by remember { mutableStateOf(false) }
    var isDeleteAlertShowed by remember { mutableStateOf(false) }

    LaunchedEffect(Unit) {
        model.obtainEvent(ProfileScreenEvent.LoadData)
    }

    LaunchedEffect(viewAction) {
        // CloseSettings hides the sheet first and drops the flag only when the hide coroutine
        // completes, so the sheet animates away instead of vanishing. invokeOnCompletion also runs
        // if the hide is cancelled, so the flag still clears.
        when (val action = viewAction) {
            is ProfileScreenAction.OpenEditUserScreen -> onNavigate(Screens.EditUserScreen.route)
            is ProfileScreenAction.OpenPointDetailScreen -> onNavigate(Screens.PointDetailScreen.route)
            is ProfileScreenAction.OpenGallery -> onNavigate(Screens.PhotoGalleryDialog.route)
            is ProfileScreenAction.OpenOnboarding -> onNavigate(Screens.OnboardingScreen.route)
            is ProfileScreenAction.OpenSettings -> isSettingsShowed = true
            is ProfileScreenAction.CloseSettings -> launch { sheetState.hide() }.invokeOnCompletion { isSettingsShowed = false }
            is ProfileScreenAction.OpenPrivacy -> context.openBrowser(action.url)
            is ProfileScreenAction.OpenSupport -> context.openSupport()
            is ProfileScreenAction.OpenSelectLanguage -> context.openLanguageSettings()
            is ProfileScreenAction.OpenDeleteAlert -> isDeleteAlertShowed = true
            is ProfileScreenAction.CloseDeleteAlert -> isDeleteAlertShowed = false
            null -> Unit
        }
    }

    if (viewState.isShowAuth) {
        ProfileView(viewState = viewState, eventHandler = model::obtainEvent)
    } else {
        ProfileAuthView(viewState = viewState, eventHandler = model::obtainEvent)
        // ProfileView shows the alert to a signed-in user; a failed sign-in shows it here.
        ErrorDialog(e = viewState.alertError, onDismiss = { model.obtainEvent(ProfileScreenEvent.ClearAlertError) })
    }

    if (isSettingsShowed) {
        SettingsDialog(viewState = viewState, sheetState = sheetState, eventHandler = model::obtainEvent)
    }

    if (isDeleteAlertShowed) {
        // Delete hides the dialog here before sending DeleteUser. Cancel only sends the
        // CloseDeleteAlert event and leaves clearing the flag to the CloseDeleteAlert action.
        DeleteUserAlertDialog(
            onDeleteClick = {
                isDeleteAlertShowed = false
                model.obtainEvent(ProfileScreenEvent.DeleteUser)
            },
            close = { model.obtainEvent(ProfileScreenEvent.CloseDeleteAlert) }
        )
    }
}

/** The support chat in Telegram, or its web page when Telegram is not installed. */
private fun Context.openSupport() {
    try {
        // The link joins telegramBotSuffix and telegramBotGroupName. If no app handles it,
        // startActivity throws ActivityNotFoundException and the web address opens in the browser
        // instead.
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(StringConst.Urls.telegramBotSuffix + StringConst.Urls.telegramBotGroupName)))
    } catch (e: ActivityNotFoundException) {
        openBrowser(StringConst.Urls.telegramBotWebUrl)
    }
}

/** The system's per-app language settings (Android 13 and later). */
private fun Context.openLanguageSettings() {
    // ACTION_APP_LOCALE_SETTINGS exists only from API 33, so on older versions this does nothing.
    // The package URI points the screen at this app.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        startActivity(Intent(Settings.ACTION_APP_LOCALE_SETTINGS, Uri.fromParts("package", packageName, null)))
    }
}
