/*
 * Draws a rounded, 40 dp high button for signing up with Apple. It shows either a small spinner or
 * the Apple logo with a localized label. Each click plays a long-press haptic before running the
 * caller's callback. A preview renders it with default arguments inside CFTheme.
 */
package com.velvaro.cleanup.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.velvaro.cleanup.R
import com.velvaro.cleanup.ui.theme.CFTheme

@Composable
fun AppleAuthButton(
    modifier: Modifier = Modifier,
    isEnable: Boolean = true,
    isLoading: Boolean = false,
    onClick: () -> Unit = {}
) {
    // The haptic handle is read here, during composition, because the onClick lambda runs outside
    // composition and cannot read composition locals itself.
    val haptic = LocalHapticFeedback.current
    Button(
        onClick = {
            haptic.performHapticFeedback(HapticFeedbackType.LongPress)
            onClick.invoke()
        },
        modifier = modifier.then(Modifier.height(40.dp)),
        enabled = isEnable,
        shape = RoundedCornerShape(12.dp),
        colors = ButtonColors(
            containerColor = Color(0xFFF0F0F0),
            contentColor = CFTheme.colors.primaryButtonColor,
            disabledContainerColor = Color(0xFFF0F0F0),
            disabledContentColor = CFTheme.colors.primaryButtonColor
        )
    ) {
         // While loading, the spinner replaces both the logo and the label.
         if (isLoading) {
             CircularProgressIndicator(
                 modifier = Modifier.size(20.dp),
                 color = CFTheme.colors.primaryTextColor,
                 strokeWidth = 2.dp
             )
         } else {
             Image(
                 painter = painterResource(R.drawable.apple_logo),
                 contentDescription = "Apple auth button",
                 modifier = Modifier.padding(end = 8.dp).size(16.dp).align(Alignment.CenterVertically)
             )
             Text(
                 text = stringResource(R.string.i18n_auth_signup_apple),
                 modifier = Modifier.align(Alignment.CenterVertically),
                 color = CFTheme.colors.primaryTextColor,
                 style = CFTheme.typography.semiBold16
             )
         }
    }
}

@Preview(
    name = "AppleAuth_btn",
    widthDp = 350
)
@Composable
fun AppleAuthBtn_Preview() {
    // The button reads its colors and typography from CFTheme, so the preview needs this wrapper.
    CFTheme {
       AppleAuthButton()
    }
}
