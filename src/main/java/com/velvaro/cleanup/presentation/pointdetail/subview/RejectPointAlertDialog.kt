/*
 * Shows a modal confirmation that asks whether to reject a point, with a cancel button and a
 * delete button. RejectPointAlertDialog puts the private view inside a Compose Dialog window and
 * passes both callbacks straight through. The close callback handles back press, a tap outside the
 * dialog and the cancel button alike. onDeleteClick runs only from the delete button and does not
 * call close itself, so the caller decides whether the dialog goes away after a delete. The dialog
 * keeps no state of its own, so the caller controls when it is shown.
 */
package com.velvaro.cleanup.presentation.pointdetail.subview

import androidx.compose.foundation.BorderStroke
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
fun RejectPointAlertDialog(
    onDeleteClick: () -> Unit,
    close: () -> Unit,
) {
    // onDismissRequest only reports that the user wants to dismiss; the dialog stays on screen
    // until the caller removes it from composition.
    Dialog(
        onDismissRequest = close,
    ) {
        RejectPointAlertDialogView(
            onDeleteClick = onDeleteClick,
            close = close,
        )
    }
}

@Composable
private fun RejectPointAlertDialogView(
    onDeleteClick: () -> Unit,
    close: () -> Unit,
) {
    // clip comes before background so the fill is cut to the 12dp rounded corners; if the two were
    // swapped, the background would draw square corners.
    Box(
        modifier = Modifier
            .clip(RoundedCornerShape(12.dp))
            .background(CFTheme.colors.primaryBackground),

        ) {
        // The bottom padding is 10dp rather than 20dp, which leaves less space under the button
        // row than along the other edges.
        Column(
            modifier = Modifier.padding(
                start = 20.dp,
                top = 20.dp,
                end = 20.dp,
                bottom = 10.dp
            ),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = stringResource(R.string.i18n_reject_point_dialog_label),
                style = CFTheme.typography.semiBold16,
                color = CFTheme.colors.primaryTextColor,
            )
            Spacer(modifier = Modifier.height(16.dp))
            Text(
                text = stringResource(R.string.i18n_delete_point_dialog_subtitle),
                style = CFTheme.typography.normal14,
                color = CFTheme.colors.primaryTextColor,
                lineHeight = 20.sp,
            )
            Spacer(modifier = Modifier.height(16.dp))
            // Both buttons have weight 1f, so they share the width left after the 32dp spacer
            // equally: in a 280dp row, each gets (280 - 32) / 2 = 124dp.
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Center,
            ) {
                // The label Text sets its own color, so the contentColor from ButtonColors does
                // not show on it; the disabled colors never apply because enabled keeps its
                // default.
                TextButton(
                    onClick = close,
                    modifier = Modifier.weight(1f),
                    colors = ButtonColors(
                        containerColor = Color.Transparent,
                        contentColor = CFTheme.colors.darkGreyColor,
                        disabledContainerColor = Color.Transparent,
                        disabledContentColor = CFTheme.colors.greyColor.copy(alpha = 0.5f),
                    ),
                    border = BorderStroke(
                        width = 1.dp,
                        color = CFTheme.colors.greyColor.copy(alpha = 0.5f),
                    ),
                    content = {
                        Text(
                            text = stringResource(R.string.i18n_profile_delete_dialog_cancel_label),
                            color = CFTheme.colors.primaryTextColor,
                            style = CFTheme.typography.semiBold14
                        )
                    }
                )
                Spacer(modifier = Modifier.width(32.dp))
                // Only this button forwards to onDeleteClick; its label is red to mark the
                // destructive choice, and like the cancel label it overrides contentColor.
                TextButton(
                    onClick = onDeleteClick,
                    modifier = Modifier.weight(1f),
                    colors = ButtonColors(
                        containerColor = Color.Transparent,
                        contentColor = CFTheme.colors.darkGreyColor,
                        disabledContainerColor = Color.Transparent,
                        disabledContentColor = CFTheme.colors.greyColor.copy(alpha = 0.5f),
                    ),
                    border = BorderStroke(
                        width = 1.dp,
                        color = CFTheme.colors.greyColor.copy(alpha = 0.5f),
                    ),
                    content = {
                        Text(
                            text = stringResource(R.string.i18n_reject_point_dialog_delete_label),
                            color = Color.Red,
                            style = CFTheme.typography.semiBold14
                        )
                    }
                )
            }
        }
    }
}


@Preview(
    showBackground = true,
    showSystemUi = true,
)
@Composable
private fun RejectPointAlertDialogView_Preview() {
    CFTheme {
        // Renders the bare view without the Dialog window, inside CFTheme, with no-op callbacks so
        // that clicks in the preview do nothing.
        RejectPointAlertDialogView(
            onDeleteClick = { },
            close = { },
        )
    }
}
