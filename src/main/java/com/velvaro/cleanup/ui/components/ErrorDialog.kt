/*
 * Shows an AlertError to the user as a modal dialog with a sad icon, the error code, the message
 * and a close button. ErrorDialog keeps its own visibility flag, chosen from the error it
 * receives, and hands the visible layout to the private CustomAlertDialog. Both the system dismiss
 * request and the close button hide the dialog and then call the caller's onDismiss. Passing a
 * different error instance shows the dialog again.
 */
package com.velvaro.cleanup.ui.components

import android.content.res.Configuration.UI_MODE_NIGHT_NO
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog

import com.velvaro.cleanup.R
import com.velvaro.cleanup.ui.theme.CFTheme
import com.velvaro.cleanup.utils.AlertError

@Composable
fun ErrorDialog(
    e: AlertError?,
    onDismiss: () -> Unit
) {
    // Keyed on e, so a new error value resets the flag to visible, while recomposing with the same
    // instance after a dismissal keeps it hidden. A null error starts hidden and shows nothing.
    var isShowing by remember(e) { mutableStateOf(e != null) }
    if (isShowing) {
        // onDismissRequest covers back presses and taps outside the dialog. It clears the flag
        // first so the dialog disappears even if onDismiss does not clear the caller's error.
        Dialog(
            onDismissRequest = {
                isShowing = false
                onDismiss()
            },
            content = {
                val message = e?.message ?: stringResource(R.string.i18n_error_dialog_something_wrong_title)
                CustomAlertDialog(
                    message = message,
                    code = "${e?.code}",
                    onCloseClick = {
                        isShowing = false
                        onDismiss()
                    }
                )
            }
        )
    }
}

/**
 * Lays out a rounded, theme-coloured card. The clip comes before the background so the fill takes
 * the 16dp corners. Message and code arrive already resolved as strings, so this composable never
 * sees the error object.
 */
@Composable
private fun CustomAlertDialog(
    message: String,
    code: String,
    onCloseClick: () -> Unit
) = Box(modifier = Modifier
    .clip(RoundedCornerShape(16.dp))
    .background(CFTheme.colors.primaryBackground)) {
    Column(
        modifier = Modifier.padding(16.dp)
    ) {
        // Sad Emoji Image
        Image(
            painter = painterResource(id = R.drawable.ic_sad),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.CenterHorizontally) // Center the image
                .size(32.dp)
        )
        // The spacers set the vertical rhythm: 12dp below the icon, 8dp between the rows and 16dp
        // above the button.
        Spacer(modifier = Modifier.height(12.dp))
        Row(content = {
            Text(
                text = "Code:",
                color = CFTheme.colors.primaryTextColor
            )
            Spacer(modifier = Modifier.width(8.dp))
            Text(
                text = code,
                color = CFTheme.colors.primaryTextColor
            )
        })
        Spacer(modifier = Modifier.height(8.dp))
        Row(content = {
            Text(
                text = "Message:",
                color = CFTheme.colors.primaryTextColor
            )
            Spacer(modifier = Modifier.width(8.dp))
            Text(
                text = message,
                color = CFTheme.colors.primaryTextColor
            )
        })
        Spacer(modifier = Modifier.height(16.dp))
        // The interaction source is remembered so the ripple's press state survives recomposition
        // of the card.
        val interactionSource = remember { MutableInteractionSource() }
        // Clipping before clickable keeps the ripple inside the 12dp rounded corners instead of a
        // square area.
        Box(
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .clip(RoundedCornerShape(12.dp))
                .clickable(
                    interactionSource = interactionSource,
                    indication = ripple(color = CFTheme.colors.primaryBackground.copy(alpha = 0.12f)),
                    onClick = onCloseClick
                )
        ) {
            Text(
                text = stringResource(id = R.string.i18n_error_dialog_btn_label),
                modifier = Modifier
                    .align(Alignment.Center)
                    .padding(8.dp),
                color = CFTheme.colors.primaryButtonColor,
                style = CFTheme.typography.bold18
            )
        }
    }
}

/**
 * The preview renders in light mode on a default background.
 */
@Preview(showBackground = true, uiMode = UI_MODE_NIGHT_NO)
@Composable
fun ErrorDialogPreview() {
    CFTheme {

    }
}
