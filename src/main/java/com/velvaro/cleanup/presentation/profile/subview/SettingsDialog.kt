/*
 * Shows the profile settings as a modal bottom sheet. The sheet holds a column of grouped menu
 * rows (application, legal, other) and a footer with the app icon, name and version. Every row
 * only forwards a ProfileScreenEvent to the caller's eventHandler, so navigation, logging out and
 * closing the sheet are all decided outside this code. SettingsDialog owns the sheet frame and
 * dismissal, and SettingsDialogView builds the content. copyText is the one side effect done here:
 * it puts the version label on the clipboard when that label is tapped.
 */
package com.velvaro.cleanup.presentation.profile.subview

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Build
import android.widget.Toast

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.velvaro.cleanup.R
import com.velvaro.cleanup.domain.user.profile.ProfileScreenEvent
import com.velvaro.cleanup.domain.user.profile.ProfileScreenViewState
import com.velvaro.cleanup.ui.components.CloseButton
import com.velvaro.cleanup.ui.theme.CFTheme
import com.velvaro.cleanup.utils.clickableWithHaptic

/**
 * The caller supplies and keeps the SheetState, so showing, hiding and animating the sheet are
 * controlled outside. This function only renders the sheet while it is in composition, and hands
 * the view state straight through to the content.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SettingsDialog(
    viewState: ProfileScreenViewState,
    sheetState: SheetState,
    eventHandler: (ProfileScreenEvent) -> Unit,
) {
    // A plain grey bar replaces the default drag handle. The sheet closes through the close button, a swipe
    // down or a tap outside, and every path sends CloseSettings.
    ModalBottomSheet(
        onDismissRequest = { eventHandler(ProfileScreenEvent.CloseSettings) },
        sheetState = sheetState,
        containerColor = CFTheme.colors.primaryBackground,
        contentColor = CFTheme.colors.primaryBackground,
        dragHandle = {
            // Padding comes first, so the grey fill covers only the 48x4dp bar and the 8dp above stays clear.
            Box(
                modifier = Modifier
                    .padding(top = 8.dp)
                    .size(width = 48.dp, height = 4.dp)
                    .background(color = CFTheme.colors.greyColor, shape = CircleShape),
            )
        },
        contentWindowInsets = { WindowInsets.navigationBars }
    ) {
        SettingsDialogView(viewState, eventHandler)
    }
}

/**
 * Kept apart from the sheet so it can be previewed without a SheetState. Rows are built in a fixed
 * order, and each group is its own rounded column, so a new row must be placed inside the right
 * group's column.
 */
@Composable
private fun SettingsDialogView(
    state: ProfileScreenViewState,
    eventHandler: (ProfileScreenEvent) -> Unit
) {
    // Read here, during composition, because LocalContext.current cannot be accessed from inside
    // the click lambda that later copies the version text.
    val context = LocalContext.current
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(CFTheme.colors.primaryBackground)
            .padding(20.dp)
    ) {
        CloseButton(
            modifier = Modifier.align(Alignment.End),
            onClick = { eventHandler(ProfileScreenEvent.CloseSettings) }
        )

        // Kotlin's uppercase() uses locale-invariant rules, so the header casing does not follow
        // language-specific casing rules of the device locale.
        Text(
            text = stringResource(R.string.i18n_settings_application_label).uppercase(),
            color = CFTheme.colors.darkGreyColor,
            style = CFTheme.typography.medium12
        )

        Spacer(Modifier.size(12.dp))

        // Clipping before the background makes the translucent grey fill follow the 12dp rounded
        // corners. Swapping the two modifiers would paint square corners.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(12.dp))
                .background(CFTheme.colors.greyColor.copy(alpha = 0.5f))
        ) {
            // The language row exists only on API 33 (Android 13) and later. On older devices the
            // application group holds just the support row.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                val title = stringResource(R.string.i18n_settings_language_label)
                SettingsMenuItem(
                    title,
                    R.drawable.ic_language,
                    R.drawable.ic_arrow_right
                ) { eventHandler(ProfileScreenEvent.OpenSelectLanguage) }
            }

            val title = stringResource(R.string.i18n_settings_contact_support_label)
            SettingsMenuItem(title, R.drawable.ic_support, R.drawable.ic_link) {
                eventHandler(
                    ProfileScreenEvent.OpenSupport
                )
            }
        }

        Spacer(Modifier.size(16.dp))
        Text(
            text = stringResource(R.string.i18n_settings_legal_label).uppercase(),
            color = CFTheme.colors.darkGreyColor,
            style = CFTheme.typography.medium12
        )

        Spacer(Modifier.size(12.dp))

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(12.dp))
                .background(CFTheme.colors.greyColor.copy(alpha = 0.5f))
        ) {
            val title = stringResource(R.string.i18n_settings_terms_of_use_label)
            SettingsMenuItem(title, R.drawable.ic_term_of_use, R.drawable.ic_link) {
                eventHandler(
                    ProfileScreenEvent.OpenTermOfUse
                )
            }

            val privacyPolicyTitle = stringResource(R.string.i18n_settings_privacy_policy_label)
            SettingsMenuItem(privacyPolicyTitle, R.drawable.ic_privacy_policy, R.drawable.ic_link) {
                eventHandler(
                    ProfileScreenEvent.OpenPrivacy
                )
            }

            val deleteProfileTitle = stringResource(R.string.i18n_settings_delete_my_profile_label)
            // No trailing icon is passed here or for log out, so these rows use SettingsMenuItem's
            // default for that parameter, while the other rows show an arrow or link icon.
            SettingsMenuItem(deleteProfileTitle, R.drawable.ic_delete_user, onClick = {
                eventHandler(ProfileScreenEvent.OpenDeleteAlert)
            })
        }

        Spacer(modifier = Modifier.size(16.dp))

        Text(
            text = stringResource(R.string.i18n_settings_other_label).uppercase(),
            color = CFTheme.colors.darkGreyColor,
            style = CFTheme.typography.medium12
        )

        Spacer(Modifier.size(12.dp))

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(12.dp))
                .background(CFTheme.colors.greyColor.copy(alpha = 0.5f))
        ) {
            val title = stringResource(R.string.i18n_settings_log_out_label)
            SettingsMenuItem(title, R.drawable.ic_log_out, onClick = { eventHandler(ProfileScreenEvent.LogOut) })
        }

        Spacer(Modifier.size(16.dp))
        // Footer card. Unlike the groups above, it has its own 20dp inner padding and centres its
        // children horizontally.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(12.dp))
                .background(CFTheme.colors.greyColor.copy(alpha = 0.5f))
                .padding(20.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(
                painter = painterResource(id = R.drawable.ic_default_avatar),
                contentDescription = "App icon",
                modifier = Modifier.size(
                    width = 35.dp,
                    height = 38.dp
                )
            )

            Spacer(Modifier.size(8.dp))
            Text(
                text = stringResource(R.string.i18n_settings_city_friends_club_label),
                color = CFTheme.colors.primaryTextColor,
                style = CFTheme.typography.medium10
            )

            Spacer(Modifier.size(4.dp))

            // The version number is a fixed literal formatted into the localized label, so the
            // copied text is the whole label, not only "1.0.1".
            val versionText = stringResource(R.string.i18n_settings_version_label, "1.0.1")

            Text(
                text = versionText,
                color = CFTheme.colors.primaryTextColor.copy(alpha = 0.5f),
                modifier = Modifier.clickableWithHaptic {
                    copyText(context, versionText)
                },
                style = CFTheme.typography.medium10
            )
        }
    }
}

/**
 * Puts text on the system clipboard as plain text and may show a toast. It needs a Context both
 * for the clipboard service lookup and for the toast's string resource.
 */
private fun copyText(context: Context, text: String) {
    // The safe cast leaves clipboard null if the service is missing or of another type. In that
    // case nothing is copied, yet the toast below still shows on older versions.
    val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
    val clip = ClipData.newPlainText("", text)
    clipboard?.setPrimaryClip(clip)

    // Android 13 and later show their own system confirmation for clipboard copies, so the toast
    // appears only on API 32 (S_V2) and below, avoiding a double notice.
    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2) {
        Toast.makeText(
            context,
            context.getString(R.string.i18n_settings_copy_text_label),
            Toast.LENGTH_SHORT
        ).show()
    }
}



/**
 * Renders only the content, with a default view state and a no-op handler, so taps do nothing in
 * the preview and no sheet frame or drag handle is drawn.
 */
@Preview
@Composable
private fun SettingsDialogView_Preview() {
    CFTheme {
        SettingsDialogView(ProfileScreenViewState(), {})
    }
}
