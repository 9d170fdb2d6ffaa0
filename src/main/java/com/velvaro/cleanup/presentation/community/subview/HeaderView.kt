/*
 * Draws the community screen header: a full-width cropped banner image, the localized community
 * title over its bottom-left corner and, when the view state carries a meta label, a pill-shaped
 * badge over its bottom-right corner. Box stacks its children in declaration order, so both texts
 * draw on top of the image.
 */
package com.velvaro.cleanup.presentation.community.subview

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.velvaro.cleanup.R
import com.velvaro.cleanup.domain.community.models.CommunityScreenViewState
import com.velvaro.cleanup.ui.theme.CFTheme

@Composable
fun HeaderView(
    viewState: CommunityScreenViewState,
) {
    // The Box wraps its content, so its size comes from the 148dp image, and the align modifiers
    // on the texts place them against the image's bottom corners.
    Box(
        modifier = Modifier.fillMaxWidth(),
    ) {
        Image(
            painter = painterResource(id = R.drawable.ic_leaders),
            contentDescription = "Leaders image",
            modifier = Modifier
                .height(148.dp)
                .fillMaxWidth(),
            contentScale = ContentScale.Crop,
        )

        // Inset 20dp from the left and bottom edges, matching the badge's 20dp inset on the right.
        Text(
            modifier = Modifier
                .align(alignment = Alignment.BottomStart)
                .padding(
                    start = 20.dp,
                    bottom = 20.dp,
                ),
            text = stringResource(id = R.string.i18n_community_title),
            color = CFTheme.colors.secondaryTextColor,
            style = CFTheme.typography.bold18,
        )

        // The badge appears only when both meta and its label are non-null; an empty label still
        // draws an empty pill.
        viewState.meta?.label?.let {
            // Modifier order matters here: the first padding is an outer margin, clip and
            // background then paint the rounded pill inside it, and the final 7dp by 2dp padding
            // spaces the text from the pill edge.
            Text(
                modifier = Modifier
                    .align(alignment = Alignment.BottomEnd)
                    .padding(
                        end = 20.dp,
                        bottom = 20.dp,
                    )
                    .clip(shape = CircleShape)
                    .background(color = CFTheme.colors.primaryButtonColor)
                    .padding(
                        horizontal = 7.dp,
                        vertical = 2.dp,
                    ),
                text = it,
                color = CFTheme.colors.secondaryTextColor,
                style = CFTheme.typography.medium12,
            )
        }
    }
}
