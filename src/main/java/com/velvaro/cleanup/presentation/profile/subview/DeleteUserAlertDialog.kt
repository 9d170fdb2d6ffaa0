/*
 * Shows a confirmation dialog for deleting the user profile: a rounded card with a title, a
 * subtitle and two buttons, delete and cancel. DeleteUserAlertDialog puts the card view inside a
 * Compose Dialog window and passes both callbacks straight through. The view keeps no state, so
 * the caller decides when the dialog is shown and what a delete does. The close callback serves
 * both the cancel button and dismissal of the window.
 */
package com.velvaro.cleanup.presentation.profile.subview

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import com.velvaro.cleanup.R
import com.velvaro.cleanup.ui.theme.CFTheme

@Composable
fun DeleteUserAlertDialog(onDeleteClick: () -> Unit, close: () -> Unit) {
    // Dialog calls onDismissRequest on back press or a tap outside the card, but it stays on
    // screen until the caller stops composing this function, so close must change the caller's
    // state for the dialog to disappear.
    Dialog(onDismissRequest = close) {
        DeleteUserAlertDialogView(onDeleteClick, close)
    }
}

@Composable
private fun DeleteUserAlertDialogView(onDeleteClick: () -> Unit, close: () -> Unit) {
    // Clip comes before background so the colour is painted inside the 12dp rounded shape; in the
    // other order the corners would stay square.
    Box(
        modifier = Modifier
            .clip(RoundedCornerShape(12.dp))
            .background(color = CFTheme.colors.primaryBackground)
    ) {
        // The two padding calls stack into 20dp on both sides, 20dp on top and 10dp at the bottom;
        // the buttons' own inner padding adds to that bottom gap.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp)
                .padding(top = 20.dp, bottom = 10.dp)
        ) {

            Text(
                text = stringResource(id = R.string.i18n_profile_delete_profile_label),
                color = CFTheme.colors.primaryTextColor,
                style = CFTheme.typography.semiBold16
            )

            Spacer(modifier = Modifier.height(16.dp))

            Text(
                text = stringResource(id = R.string.i18n_profile_delete_dialog_subtitle),
                color = CFTheme.colors.primaryTextColor,
                lineHeight = 20.sp,
                style = CFTheme.typography.normal14
            )

            Spacer(modifier = Modifier.height(16.dp))

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Delete only calls onDeleteClick and does not call close, so the caller must hide
                // the dialog itself after deleting if needed.
                TextButton(
                    onClick = onDeleteClick,
                    colors = ButtonColors(
                        containerColor = Color.Transparent,
                        contentColor = CFTheme.colors.darkGreyColor,
                        disabledContainerColor = Color.Transparent,
                        disabledContentColor = CFTheme.colors.greyColor.copy(alpha = 0.5f)
                    )

                ) {
                    // The explicit red colour overrides the button's darkGreyColor content colour,
                    // so only the delete label is red.
                    Text(
                        text = stringResource(id = R.string.i18n_profile_delete_dialog_delete_label),
                        color = Color.Red,
                        style = CFTheme.typography.semiBold14,
                    )
                }

                Spacer(modifier = Modifier.width(12.dp))

                // Cancel uses the same close callback as dismissal, so both paths behave the same.
                TextButton(
                    onClick =  close,
                    colors = ButtonColors(
                        containerColor = Color.Transparent,
                        contentColor = CFTheme.colors.darkGreyColor,
                        disabledContainerColor = Color.Transparent,
                        disabledContentColor = CFTheme.colors.greyColor.copy(alpha = 0.5f)
                    )

                ) {
                    Text(
                        text = stringResource(id = R.string.i18n_profile_delete_dialog_cancel_label),
                        color = CFTheme.colors.primaryTextColor,
                        style = CFTheme.typography.semiBold14,
                    )
                }
            }
        }
    }
}

@Preview
@Composable
private fun DeleteUserAlertDialogView_Preview() {
   CFTheme {
       // The preview renders the card without the Dialog window and with empty callbacks, so only
       // the layout is shown.
       DeleteUserAlertDialogView(onDeleteClick = {}, close = {})
   }
}
