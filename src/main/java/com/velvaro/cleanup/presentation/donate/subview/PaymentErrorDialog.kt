/*
 * Shows a modal dialog telling the user a payment failed, with a red circular close icon, a title,
 * a subtitle and one button. The public composable puts the private view inside a Compose Dialog.
 * The same onDismiss callback runs when the user taps the button and when the dialog asks to be
 * dismissed, such as on back press or an outside tap. The preview renders the view without a
 * window so it can be seen in the IDE.
 */
package com.velvaro.cleanup.presentation.donate.subview

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog

import com.velvaro.cleanup.R
import com.velvaro.cleanup.ui.components.ButtonMain
import com.velvaro.cleanup.ui.theme.CFTheme

/**
 * The Dialog stays on screen for as long as this composable is in composition, so the caller's
 * onDismiss must stop calling it to close the dialog.
 */
@Composable
fun PaymentErrorDialog(onDismiss: () -> Unit) {
    Dialog(onDismissRequest = onDismiss) {
       PaymentErrorDialogView(onDismiss = onDismiss)
    }
}

/**
 * Kept apart from the Dialog wrapper so the preview can draw the content directly.
 */
@Composable
private fun PaymentErrorDialogView(onDismiss: () -> Unit) {
    // Clip comes before background so the 12dp rounded corners cut the fill, and padding comes
    // after background so the 20dp gap is inside the colored card.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(CFTheme.colors.primaryBackground)
            .padding(20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Column(
            modifier = Modifier.align(Alignment.CenterHorizontally),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The modifiers run in order: a 46dp size, a circle clip, a red fill, then 8dp padding
            // on each side, which leaves a 30dp centered area for the icon.
            Box(
                modifier = Modifier
                    .size(46.dp)
                    .clip(CircleShape)
                    .background(CFTheme.colors.redColor)
                    .padding(8.dp),
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    imageVector = Icons.Default.Close,
                    contentDescription = "Icon close",
                    tint = CFTheme.colors.secondaryTextColor
                )
            }
            Spacer(Modifier.height(20.dp))
            Text(
                stringResource(R.string.i18n_payment_error_title),
                color = CFTheme.colors.primaryTextColor,
                style = CFTheme.typography.semiBold16,
                textAlign = TextAlign.Center
            )
            Spacer(Modifier.height(8.dp))
            Text(
                stringResource(R.string.i18n_payment_canceled_subtitle),
                color = CFTheme.colors.primaryTextColor,
                style = CFTheme.typography.normal14,
                modifier = Modifier
                    .padding(horizontal = 20.dp, vertical = 0.dp),
                textAlign = TextAlign.Center
            )
        }
        Spacer(Modifier.height(32.dp))
        // The button fills the card width inside the 20dp padding and calls the same onDismiss as
        // the dialog's own dismiss request.
        ButtonMain(
            stringResource(R.string.i18n_payment_success_continue_button_label),
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.CenterHorizontally)
            ,
            onClick = onDismiss,
            backgroundColor = CFTheme.colors.primaryButtonColor
        )
    }
}

/**
 * Passes an empty callback, so tapping the button in the preview does nothing.
 */
@Preview
@Composable
private fun PaymentErrorDialogView_Preview() {
    CFTheme {
        PaymentErrorDialogView(onDismiss = {})
    }
}
