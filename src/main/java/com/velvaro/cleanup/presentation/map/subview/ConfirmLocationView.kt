/*
 * Renders a location-confirmation prompt: a centred title, a full-width confirm button and a
 * narrower cancel text button, stacked top to bottom in one column. It keeps no state of its own.
 * Each tap is passed straight to the matching caller-supplied lambda, so the caller decides what
 * confirming or cancelling does. Colours and text styles are read from CFTheme, and the preview
 * wraps it in CFTheme to supply them.
 */
package com.velvaro.cleanup.presentation.map.subview

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.Button
import androidx.compose.material3.TextButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.velvaro.cleanup.R
import com.velvaro.cleanup.ui.theme.CFTheme

@Composable
fun ConfirmLocationView(confirmLocationClick: () -> Unit, cancelClick: () -> Unit) {
    // Alignment.Start is the column default, and the cancel button overrides it with its own
    // CenterHorizontally modifier.
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        Spacer(modifier = Modifier.height(16.dp))

        // fillMaxWidth with 20dp horizontal padding makes the title span the width minus 40dp, so
        // TextAlign.Center centres it within that span.
        Text(
            text = stringResource(id = R.string.i18n_map_confirm_location_title),
            modifier = Modifier
                .padding(vertical = 0.dp, horizontal = 20.dp)
                .fillMaxWidth(),
            color = CFTheme.colors.primaryTextColor,
            textAlign = TextAlign.Center,
            style = CFTheme.typography.normal14
        )

        Spacer(modifier = Modifier.height(12.dp))

        // The button uses the same 20dp side padding as the title, so their edges line up, and its
        // 40dp height is fixed.
        Button(
            onClick = confirmLocationClick,
            modifier = Modifier
                .padding(horizontal = 20.dp)
                .height(40.dp)
                .fillMaxWidth(),
            shape = RoundedCornerShape(12.dp),
            colors = ButtonColors(
                containerColor = CFTheme.colors.primaryButtonColor,
                contentColor = CFTheme.colors.primaryButtonColor,
                disabledContainerColor = CFTheme.colors.primaryButtonColor,
                disabledContentColor = CFTheme.colors.primaryButtonColor
            )
        ) {
            // The label sets its own colour, which takes precedence over the button's
            // contentColor.
            Text(
                text = stringResource(R.string.i18n_map_confirm_location_btn_label),
                color = CFTheme.colors.secondaryTextColor,
                style = CFTheme.typography.semiBold16,
            )
        }

        Spacer(modifier = Modifier.height(2.dp))

        // A fixed 172dp width makes the cancel button narrower than the confirm button, and align
        // centres it in the column.
        TextButton(
            onClick = cancelClick,
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .width(172.dp),
            colors = ButtonColors(
                containerColor = Color.Transparent,
                contentColor = CFTheme.colors.darkGreyColor,
                disabledContainerColor = Color.Transparent,
                disabledContentColor = CFTheme.colors.greyColor.copy(alpha = 0.5f)
            )
        ) {
            // This explicit colour likewise takes precedence over the darkGreyColor given as
            // contentColor.
            Text(
                text = stringResource(R.string.i18n_filter_dialog_cancel_btn_label),
                color = CFTheme.colors.primaryButtonColor
            )
        }

        // The closing 12dp gap mirrors the space above the confirm button.
        Spacer(modifier = Modifier.height(12.dp))
    }
}

@Preview
@Composable
private fun ConfirmLocationView_Preview() {
    CFTheme {
        // The empty lambdas let the preview render without wiring up any navigation.
        ConfirmLocationView(confirmLocationClick = {}, cancelClick = {})
    }
}
