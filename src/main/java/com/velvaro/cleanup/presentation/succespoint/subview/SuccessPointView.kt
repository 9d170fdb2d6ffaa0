/*
 * Builds a success dialog panel with rounded top corners: a grey pill bar, a close button, a
 * cleaned-approved dot, a fixed localized title, a subtitle from the caller, and a full-width
 * confirm button. The close button and the confirm button both call the same popBackStack
 * callback, so the caller alone decides what dismissing the dialog does. A preview renders the
 * panel inside CFTheme with a no-op callback.
 */
package com.velvaro.cleanup.presentation.succespoint.subview

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.CircleShape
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

import com.velvaro.cleanup.R
import com.velvaro.cleanup.presentation.map.subview.CleanedApprovedDot
import com.velvaro.cleanup.ui.components.ButtonMain
import com.velvaro.cleanup.ui.components.CloseButton
import com.velvaro.cleanup.ui.theme.CFTheme

@Composable
fun SuccessPointDialogView(
    subtitle: String,
    popBackStack:() -> Unit,
) {
    // Order matters here: navigationBarsPadding comes before clip and background, so the inset
    // stays outside the coloured area. Clip comes before background, so the fill keeps the rounded
    // top corners. Padding comes last, so content sits 20dp inside the background.
    Column(modifier = Modifier
        .navigationBarsPadding()
        .fillMaxWidth()
        .clip(RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp))
        .background(CFTheme.colors.primaryBackground)
        .padding(20.dp)) {

        // CircleShape rounds corners by half the shorter side, so this 48x4 dp bar gets
        // semicircular ends of 2dp radius.
        Box(
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .size(width = 48.dp, height = 4.dp)
                .background(CFTheme.colors.greyColor, CircleShape)
        )

        Spacer(modifier = Modifier.height(8.dp))

        // End alignment puts the close button on the trailing edge of the panel, which is the
        // right side in left-to-right layouts.
        CloseButton(Modifier.align(Alignment.End), popBackStack)

        Spacer(modifier = Modifier.height(4.dp))

        Column(modifier = Modifier
            .align(Alignment.CenterHorizontally),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally) {
            CleanedApprovedDot(size = 46)

            Spacer(modifier = Modifier.height(20.dp))

            Text(
                text = stringResource(id = R.string.i18n_success_point_dialog_title),
                color = CFTheme.colors.primaryTextColor,
                textAlign = TextAlign.Center,
                style = CFTheme.typography.semiBold16
            )

            Spacer(modifier = Modifier.height(8.dp))

            // This 20dp horizontal padding adds to the outer 20dp padding, so subtitle text wraps
            // 40dp from each edge of the panel.
            Text(
                text = subtitle,
                modifier = Modifier.padding(vertical = 0.dp, horizontal = 20.dp),
                color = CFTheme.colors.primaryTextColor,
                textAlign = TextAlign.Center,
                style = CFTheme.typography.normal14
            )
        }

        Spacer(modifier = Modifier.height(32.dp))

        // onClick reuses popBackStack, so confirming and closing give the same result.
        ButtonMain(
            text = stringResource(id = R.string.i18n_success_point_dialog_confirm_btn_label),
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.CenterHorizontally),
            backgroundColor = CFTheme.colors.primaryButtonColor,
            onClick = popBackStack
        )
    }
}

@Preview(showBackground = true)
@Composable
fun SuccessPointDialogView_Preview() {
    CFTheme {
        // The empty lambda is passed by position as popBackStack, so neither button does anything
        // in the preview.
        SuccessPointDialogView(
            subtitle = stringResource(id = R.string.i18n_success_point_dialog_cleaned_subtitle),
            { }
        )
    }
}
