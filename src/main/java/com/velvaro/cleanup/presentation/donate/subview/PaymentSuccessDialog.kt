/*
 * Shows a modal confirmation after a payment succeeds: an icon, a title, a subtitle and a continue
 * button. PaymentSuccessDialog puts PaymentSuccessDialogView inside a Compose Dialog window, and
 * the preview renders the view alone. Both dismissing the window and pressing the button call the
 * one onDismiss callback.
 */
package com.velvaro.cleanup.presentation.donate.subview

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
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
import com.velvaro.cleanup.presentation.map.subview.CleanedApprovedDot
import com.velvaro.cleanup.ui.components.ButtonMain
import com.velvaro.cleanup.ui.theme.CFTheme

@Composable
fun PaymentSuccessDialog(
    onDismiss: () -> Unit
) {
    // The dialog keeps no visibility state of its own, so the caller must stop composing it when
    // onDismiss fires. A back press or outside tap calls onDismiss but does not close the window
    // by itself.
    Dialog(onDismissRequest = onDismiss) {
        PaymentSuccessDialogView(onDismiss = onDismiss)
    }
}

/**
 * Kept apart from the Dialog wrapper so the preview can render the card without opening a separate
 * window.
 */
@Composable
internal fun PaymentSuccessDialogView(
    onDismiss: () -> Unit
) {
    // The modifier order matters here. Clipping before background gives the colour rounded 12dp
    // corners, and padding after background keeps the 20dp inset inside the coloured card.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(CFTheme.colors.primaryBackground)
            .padding(20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Content
        Column(
            modifier = Modifier.align(Alignment.CenterHorizontally),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            CleanedApprovedDot(46)
            Spacer(modifier = Modifier.height(20.dp))
            Text(
                text = stringResource(R.string.i18n_payment_success_title),
                color = CFTheme.colors.primaryTextColor,
                textAlign = TextAlign.Center,
                style = CFTheme.typography.semiBold16
            )
            Spacer(modifier = Modifier.height(8.dp))
            Text(
                modifier = Modifier.padding(horizontal = 20.dp),
                text = stringResource(R.string.i18n_payment_success_subtitle),
                color = CFTheme.colors.primaryTextColor,
                textAlign = TextAlign.Center,
                style = CFTheme.typography.normal14
            )
        }

        // The 32dp gap separates the centred message block from the action button.
        Spacer(
            modifier = Modifier.height(32.dp)
        )

        // This button runs the same onDismiss as the dialog's dismiss request, so both ways of
        // closing reach the caller identically.
        ButtonMain(
            text = stringResource(R.string.i18n_payment_success_continue_button_label),
            backgroundColor = CFTheme.colors.primaryButtonColor,
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.CenterHorizontally),
            onClick = onDismiss
        )
    }
}

/**
 * The preview wraps the view in CFTheme because the view reads CFTheme colors and typography.
 */
@Preview
@Composable
private fun PaymentSuccessDialogView_Preview() {
    CFTheme {
        PaymentSuccessDialogView(onDismiss = {})
    }
}
