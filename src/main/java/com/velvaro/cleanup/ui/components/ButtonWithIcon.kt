/*
 * Builds a tappable row from an icon resource and a string resource, with one tint shared by both.
 * Taps go through the project's bounceClickable modifier instead of a Material Button, so the row
 * sets its own height, rounded corners, background and padding. A preview renders it inside
 * CFTheme with the back-arrow icon and label.
 */
package com.velvaro.cleanup.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.velvaro.cleanup.R
import com.velvaro.cleanup.ui.theme.CFTheme
import com.velvaro.cleanup.utils.bounceClickable

@Composable
fun ButtonWithIcon(
    iconId: Int,
    textId: Int,
    background: Color,
    tint: Color,
    onClick: () -> Unit,
) {
    // Modifier order matters here. bounceClickable comes first, so the tap area spans the whole
    // row, padding included. clip comes before background, so the fill follows the 12dp corners.
    // padding comes last, so it insets only the icon and text.
    Row(
        modifier = Modifier
            .bounceClickable {
                onClick()
            }
            .height(40.dp)
            .clip(RoundedCornerShape(12.dp))
            .background(background)
            .padding(
                start = 10.dp,
                end = 12.dp,
            ),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Every instance gets this same fixed contentDescription, whatever icon it shows.
        Icon(
            painter = painterResource(iconId),
            contentDescription = "Icon Button",
            tint = tint,
        )

        // An 8dp gap separates the icon from the label.
        Spacer(modifier = Modifier.width(8.dp))

        // The label uses the icon's tint, so one color argument styles both.
        Text(
            text = stringResource(textId),
            color = tint,
            style = CFTheme.typography.semiBold16,
        )
    }
}

/**
 * Design-time preview only, with a no-op click handler.
 */
@Preview
@Composable
private fun ButtonWithIcon_Preview() {
    CFTheme {
        ButtonWithIcon(
            textId = R.string.action_back,
            iconId = R.drawable.ic_arrow_back,
            background = CFTheme.colors.greyColor,
            tint = CFTheme.colors.primaryTextColor,
            onClick = { },
        )
    }
}
