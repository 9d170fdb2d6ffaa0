/*
 * Renders one tappable settings row: a start icon centered in a fixed 21x17 dp box, a label
 * filling the remaining width, and an optional trailing icon. The whole padded 40 dp row is the
 * click target, wired to onClick through clickableWithHaptic.
 */
package com.velvaro.cleanup.presentation.profile.subview

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.velvaro.cleanup.ui.theme.CFTheme
import com.velvaro.cleanup.utils.clickableWithHaptic

/**
 * iconStart and iconEnd are drawable resource IDs passed to painterResource; passing null for
 * iconEnd leaves out the trailing icon.
 */
@Composable
fun SettingsMenuItem(
    text: String,
    iconStart: Int,
    iconEnd: Int? = null,
    onClick: () -> Unit
) {
    Row(
        modifier = Modifier
            .padding(start = 16.dp, end = 16.dp)
            .height(40.dp)
            .fillMaxWidth()
            .clickableWithHaptic(onClick),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {

        // A fixed-size box keeps labels lined up across rows even when start icons differ in size.
        Box(
            Modifier.size(21.dp, 17.dp),
            contentAlignment = Alignment.Center
        ) {
            Icon(
                painterResource(iconStart),
                contentDescription = "Menu item start icon",
                tint = CFTheme.colors.primaryTextColor
            )
        }

        Spacer(Modifier.width(12.dp))

        // weight(1f) gives the text all width left after the icons and spacers, which pushes the
        // end icon to the right edge.
        Text(
            text,
            Modifier.weight(1f),
            color = CFTheme.colors.primaryTextColor,
            style = CFTheme.typography.semiBold14
        )

        // This spacer is added even when iconEnd is null, so the label always stops 12 dp before
        // the row's end padding.
        Spacer(Modifier.width(12.dp))

        if (iconEnd != null) {
            Icon(
                painterResource(iconEnd),
                contentDescription = "Menu item end icon",
                tint = CFTheme.colors.primaryTextColor
            )
        }

    }

}
