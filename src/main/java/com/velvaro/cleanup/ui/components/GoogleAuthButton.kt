/*
 * Renders a 40dp-tall rounded sign-up button that shows the Google logo and a localized label, or
 * a small spinner while isLoading is true. Each tap fires a long-press haptic first and then the
 * caller's onClick. A preview renders it with its defaults inside CFTheme.
 */
package com.velvaro.cleanup.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.velvaro.cleanup.R
import com.velvaro.cleanup.ui.theme.CFTheme

@Composable
fun GoogleAuthButton(
    modifier: Modifier = Modifier,
    isEnable: Boolean = true,
    isLoading: Boolean = false,
    onClick: () -> Unit = {}
) {

    val feedback = LocalHapticFeedback.current

    // Only isEnable disables the button. isLoading just swaps the content, so taps still reach
    // onClick during loading unless the caller also passes isEnable = false.
    Button(
        onClick = {
            feedback.performHapticFeedback(HapticFeedbackType.LongPress)
            onClick()
        },
        modifier = modifier
            .height(40.dp),
        enabled = isEnable,
        shape = RoundedCornerShape(12.dp),
        colors = ButtonColors(
            containerColor = CFTheme.colors.primaryTextColor,
            contentColor = CFTheme.colors.primaryTextColor,
            disabledContainerColor = CFTheme.colors.primaryTextColor.copy(
                alpha = 0.8f
            ),
            disabledContentColor = CFTheme.colors.primaryButtonColor
        )
    ) {
        // The height modifier fixes the button at 40dp, and the 20dp indicator with its 2dp stroke
        // fits inside it.
        if (isLoading) {
            CircularProgressIndicator(
                modifier = Modifier.size(20.dp),
                color = CFTheme.colors.secondaryTextColor,
                strokeWidth = 2.dp
            )
        } else {

            // Button content runs in a row scope, which is what allows
            // align(Alignment.CenterVertically) on the logo and the label. The 8dp end padding
            // spaces the logo from the text.
            Image(
                painter = painterResource(R.drawable.google_logo),
                contentDescription = "Apple auth button",
                modifier = Modifier.padding(end = 8.dp).size(16.dp).align(Alignment.CenterVertically)
            )

            // The explicit text color here is used in place of the button's contentColor.
            Text(
                stringResource(R.string.i18n_auth_signup_google),
                modifier = Modifier.align(Alignment.CenterVertically),
                color = CFTheme.colors.secondaryTextColor,
                style = CFTheme.typography.semiBold16
            )
        }
    }
}

@Preview
@Composable
fun GoogleAuthBtn_Preview() {
    CFTheme {
        GoogleAuthButton()
    }
}
