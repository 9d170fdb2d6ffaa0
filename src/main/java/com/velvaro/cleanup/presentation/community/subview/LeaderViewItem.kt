/*
 * Draws one leaderboard row from a LeaderModel: a rank cell, the user's photo, the name with an
 * optional upper-cased label for the current user, and the points at the far end. The whole row
 * calls onItemClick through bounceClickable, with haptic feedback off. Spacers of 12dp separate
 * every part. A preview renders the row with a rank outside the top three and an overlong name.
 */
package com.velvaro.cleanup.presentation.community.subview

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.velvaro.cleanup.R
import com.velvaro.cleanup.domain.community.models.LeaderModel
import com.velvaro.cleanup.ui.components.PositionBadgeView
import com.velvaro.cleanup.ui.components.UserPhotoView
import com.velvaro.cleanup.ui.theme.CFTheme
import com.velvaro.cleanup.utils.bounceClickable

@Composable
fun LeaderViewItem(model: LeaderModel, onItemClick: () -> Unit = {}) {
    Row(
        modifier = Modifier
            .padding(horizontal = 20.dp)
            .height(32.dp)
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .bounceClickable(useHapticFeedback = false, onClick = onItemClick)
            .background(CFTheme.colors.primaryBackground),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The rank cell always takes 20dp whether it shows a badge or a number, so photos and
        // names line up across rows.
        Box(
            modifier = Modifier
                .fillMaxHeight()
                .width(20.dp),
            contentAlignment = Alignment.Center
        ) {
            // Top three positions get a badge instead of a plain number
            if (model.position in 1..3) {
                PositionBadgeView(Modifier, model.position)
            } else {
                Text(
                    text = model.position.toString(),
                    modifier = Modifier.width(20.dp),
                    style = CFTheme.typography.medium10,
                    color = CFTheme.colors.primaryTextColor,
                    textAlign = TextAlign.Center
                )
            }
        }
        Spacer(modifier = Modifier.width(12.dp))
        UserPhotoView(url = model.photoUrl, modifier = Modifier.size(32.dp))
        Spacer(modifier = Modifier.width(12.dp))
        // This weight(1f) gives the name group all width left after the fixed parts, which pushes
        // the points to the row's right end.
        Row(
            modifier = Modifier.weight(1f),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Text(
                text = model.name,
                style = CFTheme.typography.semiBold14,
                color = CFTheme.colors.primaryTextColor,
                modifier = Modifier.weight(1f, false),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
            Spacer(modifier = Modifier.width(12.dp))
            // Only the current user's row shows this pill; other rows keep just the name and the
            // 12dp spacer.
            if (model.isMe) {
                Text(
                    text = stringResource(R.string.i18n_community_badge_me_label).uppercase(),
                    modifier = Modifier
                        .clip(CircleShape)
                        .background(CFTheme.colors.primaryButtonColor)
                        .padding(horizontal = 7.dp, vertical = 2.dp),
                    style = CFTheme.typography.medium12,
                    color = CFTheme.colors.secondaryTextColor
                )
            }
        }
        Spacer(modifier = Modifier.width(12.dp))
        // Points print as the raw integer with no grouping, so 200000 appears as "200000".
        Text(
            text = model.points.toString(),
            style = CFTheme.typography.medium10,
            color = CFTheme.colors.darkGreyColor
        )
    }
}

@Composable
@Preview
private fun LeaderViewItem_Preview() {
    CFTheme {
        // Position 4 takes the plain-number branch, and the long name exercises the single-line
        // ellipsis.
        LeaderViewItem(
            model = LeaderModel(
                id = "id",
                position = 4,
                name = "NametNamatNamatNamatNamatNamatNamatNamatNamatNamatNamatNamatNamat",
                photoUrl = "",
                points = 200000,
                isMe = false
            )
        )
    }
}
