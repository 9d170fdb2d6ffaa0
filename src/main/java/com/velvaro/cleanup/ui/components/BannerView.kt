/*
 * Renders a tappable promotional banner as one row: a remotely loaded image in a small rounded
 * box, a title and subtitle stacked in a column, and a trailing arrow icon. A tap anywhere in the
 * row passes link to openBrowser, while url only feeds the image loader. Colors left null fall
 * back to theme colors. A preview renders it inside CFTheme with sample values.
 */
package com.velvaro.cleanup.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import coil.compose.AsyncImage
import coil.request.ImageRequest

import com.velvaro.cleanup.R
import com.velvaro.cleanup.ui.theme.CFTheme
import com.velvaro.cleanup.utils.bounceClickable
import com.velvaro.cleanup.utils.openBrowser

/**
 * A single textColor, when given, colors the title, the subtitle and the arrow tint together;
 * otherwise all three use secondaryTextColor.
 */
@Composable
fun BannerView(
    modifier: Modifier = Modifier,
    title: String,
    subtitle: String,
    url: String,
    link: String,
    backgroundColor: Color? = null,
    textColor: Color? = null
) {
    val context = LocalContext.current
    
    // The caller's modifier comes first, then this chain; clip is placed before background so the
    // fill gets the 16dp rounded corners, and the last 12dp padding spaces the content inside that
    // fill.
    Row(
        modifier = modifier.then(
            Modifier
                .padding(horizontal = 20.dp)
                .fillMaxWidth()
                .bounceClickable {
                    context.openBrowser(link)
                }
                .clip(RoundedCornerShape(16.dp))
                .background(backgroundColor ?: CFTheme.colors.primaryButtonColor)
                .padding(12.dp)
        ),
    ) {
        // The 40dp box both limits the image's size and rounds its corners through the 12dp clip.
        Box(
            modifier = Modifier
                .size(40.dp)
                .clip(RoundedCornerShape(12.dp)),
            contentAlignment = Alignment.Center
        ) {
            // Coil fetches url asynchronously and fades the image in over 100 ms once it loads.
            AsyncImage(
                model =
                    ImageRequest
                        .Builder(context = context)
                        .data(url)
                        .crossfade(100)
                        .build(),
                contentDescription = "Banner image",
            )

        }
        Spacer(Modifier.width(12.dp))
        // Weight 1f gives the text column all width left after the image, spacer and arrow, which
        // keeps the arrow at the far end.
        Column(Modifier.weight(1f)) {
            Text(
                text = title, color = textColor ?: CFTheme.colors.secondaryTextColor, style = CFTheme.typography.semiBold14
            )
            Spacer(Modifier.height(2.dp))
            Text(
                text = subtitle,
                color = textColor ?: CFTheme.colors.secondaryTextColor,
                style = CFTheme.typography.normal12
            )
        }

        Icon(
            painter = painterResource(R.drawable.ic_arrow_right),
            contentDescription = "Arrow icon",
            modifier = Modifier
                .padding(start = 16.dp, end = 4.dp)
                .align(Alignment.CenterVertically),
            tint = textColor ?: CFTheme.colors.secondaryTextColor
        )
    }
}

@Preview(showSystemUi = true)
@Composable
private fun BannerView_Preview() {
    CFTheme {
        BannerView(
            title = "Sezione Benessere",
            subtitle = "Scopri le nostre sottosezioni",
            url = "https://ads.example/api/ads/preview/sample-image",
            link = "https://ads.example/api/ads/channel/sample-channel"
        )
    }
}
