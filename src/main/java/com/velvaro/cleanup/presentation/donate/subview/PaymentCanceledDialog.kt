/*
 * Shows a modal notice that a payment was canceled, made of a red circular close badge, a title
 * and subtitle from string resources, and a full-width button. PaymentCanceledDialog wraps the
 * content in a Compose Dialog window, while PaymentCanceledDialogView holds the layout on its own
 * so the preview can render it without a window. The button, a back press and an outside tap all
 * call the same onDismiss callback, so the caller decides when the dialog goes away.
 */
package com.velvaro.cleanup.presentation.donate.subview

import android.content.res.Configuration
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

@Composable
fun PaymentCanceledDialog(
    onDismiss: () -> Unit
) {
    // Dialog only reports dismissal through onDismissRequest and does not hide itself, so the
    // caller must stop composing PaymentCanceledDialog inside onDismiss.
    Dialog(onDismissRequest = onDismiss) {
        PaymentCanceledDialogView(onDismiss)
    }
}

@Composable
internal fun PaymentCanceledDialogView(
    onDismiss: () -> Unit
) {
    // Clip comes before background so the fill gets the rounded corners, and padding comes after
    // background so the content sits 20dp inside the colored card.
    Column(modifier = Modifier
        .fillMaxWidth()
        .clip(RoundedCornerShape(12.dp))
        .background(CFTheme.colors.primaryBackground)
        .padding(20.dp)
    ) {
        Column(
            modifier = Modifier.align(Alignment.CenterHorizontally),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            // Modifier order sets the result: size, then clip, then background gives a 46dp red
            // circle, and the 8dp padding applied last leaves a 30dp area for the icon.
            Box(
                modifier = Modifier
                    .size(46.dp)
                    .clip(CircleShape)
                    .background(CFTheme.colors.redColor)
                    .padding(8.dp),
                contentAlignment = Alignment.Center, // Alinea el contenido al centro
            ) {
                Icon(
                    imageVector = Icons.Default.Close,
                    contentDescription = "Icon close",
                    tint = CFTheme.colors.secondaryTextColor
                )
            }

            Spacer(Modifier.height(20.dp))

            Text(
                text = stringResource(R.string.i18n_payment_canceled_title),
                color = CFTheme.colors.primaryTextColor,
                textAlign = TextAlign.Center,
                style = CFTheme.typography.semiBold16
            )

            Spacer(Modifier.height(8.dp))

            Text(
                text = stringResource(R.string.i18n_payment_canceled_subtitle),
                color = CFTheme.colors.primaryTextColor,
                textAlign = TextAlign.Center,
                style = CFTheme.typography.normal14,
                modifier = Modifier.padding(horizontal = 20.dp, vertical = 0.dp) // Add padding on both sides
            )
        }
        Spacer(Modifier.height(32.dp))

        // The label uses the payment success dialog's continue string resource, and onClick is the
        // same callback the Dialog gets for dismissal.
        ButtonMain(
            text = stringResource(R.string.i18n_payment_success_continue_button_label),
            onClick = onDismiss,
            backgroundColor = CFTheme.colors.primaryButtonColor,
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.CenterHorizontally)
        )

    }

}

/**
 * Renders the bare view under CFTheme in both light and night UI modes, with an empty dismiss
 * lambda so the button does nothing.
 */
@Preview(name = "Light Mode", showBackground = true)
@Preview(name = "Dark Mode", uiMode = Configuration.UI_MODE_NIGHT_YES, showBackground = true)
@Composable
private fun PaymentCanceledDialogView_Preview() {
    CFTheme() {
        PaymentCanceledDialogView({})
    }
}
