/*
 * Shows a modal dialog with a map icon, a centered title and subtitle, and a full-width button,
 * all styled from CFTheme colors and typography. The public composable wraps the private view in a
 * Compose Dialog, and the same onDismiss callback is wired to both the dialog's dismiss request
 * and the button. The dialog does not hide itself, so the caller must stop composing it when
 * onDismiss runs.
 */
package com.velvaro.cleanup.presentation.map.subview

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog

import com.velvaro.cleanup.R
import com.velvaro.cleanup.ui.components.ButtonMain
import com.velvaro.cleanup.ui.theme.CFTheme

@Composable
fun PointNotFoundDialog(onDismiss: () -> Unit) {
    // Dialog calls onDismissRequest on a back press or a tap outside, so those paths and the
    // button all end in the same callback.
    Dialog(onDismissRequest = onDismiss) {
        PointNotFoundDialogView(onDismiss = onDismiss)
    }
}

@Composable
private fun PointNotFoundDialogView(onDismiss:() -> Unit) {
    // Modifier order matters here: clip comes before background so the fill gets rounded corners,
    // and padding comes after background so the 20dp inset stays inside the colored card.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(CFTheme.colors.primaryBackground)
            .padding(20.dp),
        Arrangement.Top,
        Alignment.Start
    ) {
        // The outer column aligns its children to Start, so this nested column is needed to center
        // the icon and both texts.
        Column(
            modifier = Modifier.align(Alignment.CenterHorizontally),
            Arrangement.Center,
            Alignment.CenterHorizontally
        ) {
            Icon(
                painter = painterResource(R.drawable.ic_map),
                contentDescription = "Icon map",
                modifier = Modifier.size(32.dp),
                tint = CFTheme.colors.darkGreyColor
            )
            Spacer(modifier = Modifier.height(20.dp))
            Text(
                text = stringResource(R.string.i18n_point_not_found_title),
                color = CFTheme.colors.primaryTextColor,
                textAlign = TextAlign.Center,
                style = CFTheme.typography.semiBold16
            )
            Spacer(modifier = Modifier.height(8.dp))
            Text(
                text = stringResource(R.string.i18n_point_not_found_subtitle),
                modifier = Modifier.padding(horizontal = 20.dp),
                color = CFTheme.colors.primaryTextColor,
                textAlign = TextAlign.Center,
                style = CFTheme.typography.normal14
            )
        }

        Spacer(modifier = Modifier.height(32.dp))
        // The button reuses onDismiss, so pressing it only closes the dialog and does nothing
        // else.
        ButtonMain(
            text = stringResource(R.string.i18n_point_not_found_continue_button_label),
            backgroundColor = CFTheme.colors.primaryButtonColor,
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.CenterHorizontally),
            onClick = onDismiss
        )
    }
}

@Preview
@Composable
private fun PointNotFoundDialogView_Preview() {
    // CFTheme is needed because the view reads CFTheme colors and typography, and the no-op lambda
    // means the button does nothing in the preview.
    CFTheme {
        PointNotFoundDialogView {}
    }
}
