/*
 * Lays out the privacy banner as a rounded card row: a 24dp icon, a 12dp gap, then a column with
 * the title above the subtitle. The caller's modifier comes first in the chain, so its placement
 * applies before the full width, clip, background and padding added here. The card's colours come
 * from the theme, and the icon is tinted with the button colour so it stands out against the
 * background.
 */
package com.velvaro.cleanup.presentation.confirmpoint.subview

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.velvaro.cleanup.R
import com.velvaro.cleanup.ui.theme.CFTheme

/**
 * The banner over the camera that asks to keep people and number plates out of the photo.
 */
@Composable
fun RespectPrivacyView(modifier: Modifier) {
    // Clip comes before background, so the fill takes the 12dp rounded corners. Padding comes
    // after it, so the content sits inside the fill.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(CFTheme.colors.primaryBackground)
            .padding(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon is decorative, so it has no content description.
        Icon(
            painter = painterResource(R.drawable.ic_privacy_banner),
            contentDescription = null,
            tint = CFTheme.colors.primaryButtonColor,
            modifier = Modifier.size(24.dp)
        )
        Spacer(modifier = Modifier.width(12.dp))
        // The title and subtitle stack with no spacer between them; the subtitle uses the smaller
        // normal12 style.
        Column {
            Text(
                text = stringResource(R.string.i18n_banner_privacy_photo_title),
                color = CFTheme.colors.primaryTextColor,
                style = CFTheme.typography.semiBold14
            )
            Text(
                text = stringResource(R.string.i18n_banner_privacy_photo_subtitle),
                color = CFTheme.colors.primaryTextColor,
                style = CFTheme.typography.normal12
            )
        }
    }
}
