/*
 * Shows a modal confirmation before a point is deleted, with a title, an explanation and two
 * equal-width buttons for Cancel and Delete. The public composable hosts the private view inside a
 * platform dialog and passes the same two callbacks through to it. Cancel, back press and an
 * outside tap all call close, and only the Delete button calls onDeleteClick. The dialog does not
 * hide itself: it stays visible as long as the caller keeps composing it.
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

/**
 * Dialog's default properties send both the back press and a tap outside the card to close.
 * Neither button removes the dialog, so the caller must stop composing it after either callback.
 */
@Composable
fun DeletePointAlertDialog(
    onDeleteClick: () -> Unit,
    close: () -> Unit,
) {
    Dialog(onDismissRequest = close) {
        DeletePointAlertDialogView(onDeleteClick, close)
    }
}


/**
 * Clipping comes before background, so the primary background fills only the 12dp rounded shape
 * and the corners show through. Contents are centered horizontally and stacked from the top.
 */
@Composable
private fun DeletePointAlertDialogView(
    onDeleteClick: () -> Unit,
    close: () -> Unit,
) {
    Box(
        modifier = Modifier
            .clip(RoundedCornerShape(12.dp))
            .background(CFTheme.colors.primaryBackground),
        contentAlignment = Alignment.TopStart
    ) {
        // The two padding calls add up to 20dp on the left and right, 20dp at the top and 10dp at
        // the bottom, because each call pads inside the previous one.
        Column(
            modifier = Modifier.padding(horizontal = 20.dp, vertical = 0.dp)
                .padding(start = 0.dp, top = 20.dp, end = 0.dp, bottom = 10.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = stringResource(id = R.string.i18n_delete_point_dialog_label),
                color = CFTheme.colors.primaryTextColor,
                style = CFTheme.typography.semiBold16
            )
            Spacer(modifier = Modifier.height(16.dp))
            Text(
                text = stringResource(id = R.string.i18n_delete_point_dialog_subtitle),
                color = CFTheme.colors.primaryTextColor,
                lineHeight = 20.sp,
                style = CFTheme.typography.normal14
            )
            Spacer(modifier = Modifier.height(16.dp))
            // Both buttons take weight 1f, so they share whatever width remains after the 32dp
            // spacer. For example, a 280dp row gives each button (280 - 32) / 2 = 124dp.
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Center
            ) {
                TextButton(
                    onClick = close,
                    modifier = Modifier.weight(1f),
                    colors = ButtonColors(
                        containerColor = Color.Transparent,
                        contentColor = CFTheme.colors.darkGreyColor,
                        disabledContainerColor = Color.Transparent,
                        disabledContentColor = CFTheme.colors.greyColor.copy(alpha = 0.5f)
                    ),
                    border = BorderStroke(
                        width = 1.dp,
                        color = CFTheme.colors.greyColor.copy(alpha = 0.5f)
                    ),
                ) {
                    // An explicit color on Text overrides the button's darkGrey contentColor, so
                    // the label uses the primary text color.
                    Text(
                        text = stringResource(R.string.i18n_delete_point_dialog_cancel_label),
                        color = CFTheme.colors.primaryTextColor,
                        style = CFTheme.typography.semiBold14
                    )
                }
                Spacer(modifier = Modifier.width(32.dp))
                // This button only forwards to onDeleteClick. Any deletion work and hiding the
                // dialog are left to the caller.
                TextButton(
                    onClick = onDeleteClick,
                    modifier = Modifier.weight(1f),
                    colors = ButtonColors(
                        containerColor = Color.Transparent,
                        contentColor = CFTheme.colors.darkGreyColor,
                        disabledContainerColor = Color.Transparent,
                        disabledContentColor = CFTheme.colors.greyColor.copy(alpha = 0.5f)
                    ),
                    border = BorderStroke(
                        width = 1.dp,
                        color = CFTheme.colors.greyColor.copy(alpha = 0.5f)
                    ),
                ) {
                    // The fixed red color sets the delete label apart from the cancel label, which
                    // uses the theme text color.
                    Text(
                        text = stringResource(R.string.i18n_delete_point_dialog_delete_label),
                        color = Color.Red,
                        style = CFTheme.typography.semiBold14
                    )
                }
            }
        }
    }
}

@Preview
@Composable
private fun DeletePointAlertDialogView_Preview() {
    CFTheme {
    }
}
