/*
 * Renders a user's profile card from UserDetailScreenState: a close button, a circular avatar
 * loaded asynchronously through Coil, a badge for non-basic roles, name and company lines, and a
 * row of three stat tiles. The view keeps no state of its own. Everything it shows comes from
 * state.userInfo, and state.isLoading drives the shimmer placeholders on the avatar, the texts and
 * the stats. The only thing it sends back to the caller is the CloseDialog event through
 * eventHandler, so the dialog closes only if the caller handles that event.
 */
package com.velvaro.cleanup.presentation.userdetail.screen

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import coil.compose.SubcomposeAsyncImage
import coil.compose.SubcomposeAsyncImageContent
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import coil.compose.AsyncImagePainter
import com.velvaro.cleanup.R
import com.velvaro.cleanup.data.user.models.UserRoleEnum
import com.velvaro.cleanup.domain.user.detailuser.UserDetailScreenEvent
import com.velvaro.cleanup.domain.user.detailuser.UserDetailScreenState
import com.velvaro.cleanup.presentation.profile.subview.StatsView
import com.velvaro.cleanup.ui.components.CloseButton
import com.velvaro.cleanup.ui.theme.CFTheme
import com.velvaro.cleanup.utils.formatNumber
import com.velvaro.cleanup.utils.shimmer

/**
 * Composable function representing the view for displaying detailed information about a user.
 *
 * @param state The state of the user detail screen, containing information about the user.
 * @param eventHandler The callback for handling events in the user detail screen, such as closing the dialog.
 */
@Composable
fun UserDetailView(
    state: UserDetailScreenState,
    eventHandler: (UserDetailScreenEvent) -> Unit
) {
    // Modifier order matters here: the outer 20dp horizontal padding comes before fillMaxWidth,
    // clip and background, so the rounded card is inset from the screen edges. The inner 20dp
    // padding after background spaces the content inside the coloured card.
    Column(
        modifier = Modifier
            .padding(
                horizontal = 20.dp
            )
            .fillMaxWidth()
            .clip(shape = RoundedCornerShape(12.dp))
            .background(
                color = CFTheme.colors.primaryBackground
            )
            .padding(20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // End alignment overrides the column's centering for this child only, so the button sits
        // at the top right while everything below stays centered; a click emits CloseDialog and
        // changes nothing locally.
        CloseButton(
            modifier = Modifier.align(alignment = Alignment.End),
            onClick = { eventHandler(UserDetailScreenEvent.CloseDialog) }
        )

        // This 96dp box stacks the avatar and the optional badge in the same area; each child sets
        // its own alignment, so the box's TopStart default does not decide where they land.
        Box(
            modifier = Modifier.size(96.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // The subcompose variant lets the content lambda pick what to compose from the
            // painter's current state. The grey background and the shimmer sit underneath whatever
            // the lambda draws, so they show through until an image covers them.
            SubcomposeAsyncImage(
                model = state.userInfo.photoUrl,
                contentDescription = "Profile photo",
                modifier = Modifier
                    .size(96.dp)
                    .align(alignment = Alignment.Center)
                    .clip(shape = CircleShape)
                    .shimmer(isLoading = state.isLoading)
                    .background(CFTheme.colors.greyColor),
                contentScale = ContentScale.Crop
            ) {
                // Three outcomes: while loading a spinner is shown, on success the fetched image
                // is drawn, and any other state (for example an error or a missing photoUrl) falls
                // back to the default avatar.
                val painterState = painter.state
                if (painterState is AsyncImagePainter.State.Loading) {
                    CircularProgressIndicator(color = CFTheme.colors.primaryButtonColor)
                } else {
                    if (painterState is AsyncImagePainter.State.Success) {
                        SubcomposeAsyncImageContent()
                    } else {
                        // The fallback fills the whole circle with grey and centers a small
                        // 15x17dp default avatar icon in it.
                        Box(modifier = Modifier.fillMaxSize().clip(CircleShape).background(color =
                            CFTheme.colors.greyColor), contentAlignment = Alignment.Center) {
                            Image(painter = painterResource(R.drawable.ic_default_avatar), contentDescription =
                                "Default photo", modifier = Modifier.size(width = 15.dp, height = 17.dp))
                        }
                    }
                }
            }
            // The badge appears for every role except basic. BottomEnd alignment with 6dp of end
            // padding puts it over the lower right edge of the avatar.
            if (state.userInfo.role != UserRoleEnum.basic) {
                // Clip comes before border, so a 2dp ring in the card's background colour
                // separates the badge from the photo. The padding(6.dp) after background leaves a
                // 12dp area for the check icon inside the 24dp circle.
                Box(
                    modifier = Modifier
                        .padding(end = 6.dp)
                        .align(alignment = Alignment.BottomEnd)
                        .size(24.dp)
                        .clip(shape = CircleShape)
                        .border(
                            border = BorderStroke(2.dp, CFTheme.colors.primaryBackground),
                            shape = CircleShape
                        )
                        .background(CFTheme.colors.blueColor)
                        .padding(6.dp),
                    contentAlignment = Alignment.Center
                ) {
                    Icon(
                        painter = painterResource(R.drawable.ic_check),
                        contentDescription = "CleanedApprovedDot",
                        tint = CFTheme.colors.primaryBackground
                    )
                }
            }
        }

        Spacer(modifier = Modifier.height(16.dp))
        Row(
            modifier = Modifier
                .padding(horizontal = 20.dp)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top
        ) {}

        // Shimmer is applied before padding and the minimum width, so the placeholder covers the
        // padded area. The 80dp minimum keeps a visible shimmer block even while userName is still
        // empty during loading, and one line with an ellipsis stops long names from growing the
        // card.
        Text(
            text = state.userInfo.userName,
            modifier = Modifier
                .shimmer(isLoading = state.isLoading)
                .padding(horizontal = 20.dp)
                .defaultMinSize(minWidth = 80.dp),
            color = CFTheme.colors.primaryTextColor,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = CFTheme.typography.bold18
        )
        Spacer(modifier = Modifier.height(8.dp))
        // The company line uses the same layout as the name, in the smaller regular style.
        Text(
            text = state.userInfo.company,
            modifier = Modifier
                .shimmer(isLoading = state.isLoading)
                .padding(horizontal = 20.dp)
                .defaultMinSize(minWidth = 80.dp),
            color = CFTheme.colors.primaryTextColor,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = CFTheme.typography.normal14
        )

        Spacer(modifier = Modifier.height(22.dp))
        // The row has a fixed height of 76dp. Each StatsView has weight 1f, so the three tiles
        // share the width equally after the two 12dp gaps.
        Row(
            modifier = Modifier
                .height(76.dp)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // The title is remembered with the raw value as its key, so formatNumber runs again
            // only when leaderboardPosition changes, not on every recomposition.
            StatsView(
                modifier = Modifier.weight(1f),
                isLoading = state.isLoading,
                value = state.userInfo.stats.leaderboardPosition,
                title = remember(state.userInfo.stats.leaderboardPosition) {
                    formatNumber(number = state.userInfo.stats.leaderboardPosition)
                },
                subtitle = stringResource(R.string.i18n_profile_position_label)
            )

            // Points use the same keyed remember pattern, so a change in points reformats only
            // this tile's title.
            StatsView(
                modifier = Modifier.weight(1f),
                isLoading = state.isLoading,
                value = state.userInfo.stats.leaderboardPoints,
                title = remember(state.userInfo.stats.leaderboardPoints) {
                    formatNumber(number = state.userInfo.stats.leaderboardPoints)
                },
                subtitle = stringResource(R.string.i18n_profile_points_earned_label)
            )

            // The donated title is the formatted amount with a currency sign put in front of it,
            // built inside the same keyed remember so the string is rebuilt only when the donated
            // value changes.
            StatsView(
                modifier = Modifier.weight(1f),
                isLoading = state.isLoading,
                value = state.userInfo.stats.donated,
                title = remember(state.userInfo.stats.donated) {
                    "\u20ac${formatNumber(number = state.userInfo.stats.donated)}"
                },
                subtitle = stringResource(R.string.i18n_profile_donated_label)
            )
        }
    }
}

@Preview
@Composable
private fun DetailUserInfoDialogView_Preview() {
    CFTheme { }
}
