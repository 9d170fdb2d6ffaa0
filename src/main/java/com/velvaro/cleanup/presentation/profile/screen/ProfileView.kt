/*
 * Draws a stateless profile screen from a ProfileScreenViewState and turns every user action into
 * a ProfileScreenEvent passed to eventHandler; it never changes the view state itself. From top to
 * bottom it shows a settings button, the avatar with an optional verified badge, the name with an
 * edit button, the company line, three stat tiles and a scrollable list of the user's points. The
 * only local state is whether completed points are shown. Every other change appears only when the
 * caller recomposes with a new view state.
 */
package com.velvaro.cleanup.presentation.profile.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import coil.compose.SubcomposeAsyncImage
import coil.request.ImageRequest
import com.velvaro.cleanup.R
import com.velvaro.cleanup.data.map.models.PointStatusEnum
import com.velvaro.cleanup.domain.user.profile.ProfileScreenEvent
import com.velvaro.cleanup.domain.user.profile.ProfileScreenViewState
import com.velvaro.cleanup.presentation.profile.subview.StatsView
import com.velvaro.cleanup.ui.components.CheckBox
import com.velvaro.cleanup.ui.components.ErrorDialog
import com.velvaro.cleanup.ui.components.PointInfoItemView
import com.velvaro.cleanup.ui.components.PulseAnimation
import com.velvaro.cleanup.ui.theme.CFTheme
import com.velvaro.cleanup.utils.clickWithoutRipple
import com.velvaro.cleanup.utils.formatNumber

/**
 * Sends settings, edit, photo and point-detail taps to eventHandler as events. Alert errors are
 * handed to an error dialog, and dismissing that dialog sends ClearAlertError.
 */
@Composable
fun ProfileView(
    viewState: ProfileScreenViewState,
    eventHandler: (ProfileScreenEvent) -> Unit
) {
    // The dialog gets the current alertError on each composition. Dismissing it only sends
    // ClearAlertError, so the error goes away only once the state owner clears it and recomposes.
    ErrorDialog(
        e = viewState.alertError,
        onDismiss = {
            eventHandler(ProfileScreenEvent.ClearAlertError)
        }
    )
    // The haptic feedback object is read here, in composable scope, because the onClick lambda
    // below is not composable and cannot read composition locals itself.
    val feedback = LocalHapticFeedback.current
    Column(
        modifier = Modifier
            .statusBarsPadding()
            .fillMaxSize()
            .background(CFTheme.colors.primaryBackground)
    ) {
        // The settings button is pushed to the end of the outer column and vibrates before sending
        // OpenSettings. The disabled colours are only there to fill the ButtonColors constructor,
        // because this call never passes enabled = false.
        TextButton(
            onClick = {
                feedback.performHapticFeedback(HapticFeedbackType.LongPress)
                eventHandler(ProfileScreenEvent.OpenSettings)
            },
            modifier = Modifier
                .padding(top = 8.dp, end = 4.dp)
                .align(Alignment.End),
            colors = ButtonColors(
                containerColor = Color.Transparent,
                contentColor = CFTheme.colors.darkGreyColor,
                disabledContainerColor = Color.Transparent,
                disabledContentColor = CFTheme.colors.greyColor.copy(alpha = 0.5f),
            ),
            content = {
                Icon(
                    imageVector = Icons.Default.Settings,
                    contentDescription = "Settings",
                )
            }
        )

        Spacer(modifier = Modifier.height(53.dp))
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.CenterHorizontally),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The whole 96dp avatar box is the tap target, including the badge, and sends the same
            // OpenEditUserScreen event as the pencil next to the name.
            Box(
                modifier = Modifier
                    .size(96.dp)
                    .clickWithoutRipple {
                        eventHandler(ProfileScreenEvent.OpenEditUserScreen)
                    }
            ) {

                // Clipping comes before the background, so the grey fill is circular and shows
                // behind the photo while it loads.
                val photoModifier = Modifier
                    .size(96.dp)
                    .align(Alignment.Center)
                    .clip(CircleShape)
                    .background(CFTheme.colors.greyColor)

                // Coil loads photoUrl with a 500 ms crossfade, and Crop fills the circle without
                // distortion. Only an error slot is given, so a failed or missing URL shows the
                // pulse animation inside the clipped circle instead of a photo.
                SubcomposeAsyncImage(
                    model = ImageRequest.Builder(LocalContext.current)
                        .data(viewState.photoUrl)
                        .crossfade(500)
                        .build(),
                    error = {
                        PulseAnimation(
                            modifier = Modifier.height(80.dp)
                        )
                    },
                    contentDescription = "Profile photo",
                    modifier = photoModifier,
                    contentScale = ContentScale.Crop,

                    )

                // The badge is declared after the image, so it draws on top of it at the
                // bottom-end corner, inset 6dp. Its border uses the screen background colour to
                // set it apart from the photo.
                if (viewState.isVerified) {
                    Box(
                        modifier = Modifier
                            .padding(end = 6.dp)
                            .align(Alignment.BottomEnd)
                            .size(24.dp)
                            .clip(CircleShape)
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

            // The two paddings add up: the start inset becomes 40dp while the end stays at 20dp,
            // which shifts the centred name and edit button slightly to the right.
            Row(
                modifier = Modifier
                    .padding(horizontal = 20.dp)
                    .fillMaxWidth()
                    .padding(start = 20.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top
            ) {
                // weight(1f, false) lets the name take only the width it needs but still shrink. A
                // long name is cut off with an ellipsis instead of pushing the 20dp edit button
                // out of the row.
                Text(
                    text = viewState.userName,
                    modifier = Modifier.weight(1f, false),
                    color = CFTheme.colors.primaryTextColor,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = CFTheme.typography.bold18,
                )
                Spacer(Modifier.width(6.dp))

                // Tapping the pencil circle sends the same event as tapping the avatar, so both
                // lead to the same edit screen.
                Box(
                    modifier = Modifier
                        .size(20.dp)
                        .clickWithoutRipple { eventHandler(ProfileScreenEvent.OpenEditUserScreen) }
                        .clip(CircleShape)
                        .background(CFTheme.colors.primaryTextColor),
                    contentAlignment = Alignment.Center
                ) {
                    Icon(
                        imageVector = Icons.Default.Edit,
                        contentDescription = "AccountCircle",
                        modifier = Modifier.padding(4.dp),
                        tint = CFTheme.colors.primaryBackground
                    )
                }
            }

            Spacer(modifier = Modifier.height(8.dp))

            Text(
                text = viewState.company,
                color = CFTheme.colors.primaryTextColor,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = CFTheme.typography.normal14,
            )

            Spacer(modifier = Modifier.height(22.dp))

            // The stats row has a fixed 76dp height and three equally weighted tiles 12dp apart.
            // All three share viewState.isLoading, so they enter and leave their loading look
            // together.
            Row(
                modifier = Modifier
                    .padding(horizontal = 20.dp)
                    .height(76.dp)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.Top

            ) {
                // Each formatted title is cached with remember, keyed on its raw number, so
                // formatNumber runs again only when that number changes. StatsView receives both
                // the raw value and the formatted title.
                val leaderboardPosition =
                    remember(viewState.stats.leaderboardPosition) { formatNumber(viewState.stats.leaderboardPosition) }
                StatsView(
                    modifier = Modifier.weight(1f),
                    isLoading = viewState.isLoading,
                    value = viewState.stats.leaderboardPosition,
                    title = leaderboardPosition,
                    subtitle = stringResource(id = R.string.i18n_profile_position_label)
                )
                val points = remember(viewState.stats.leaderboardPoints) {
                    formatNumber(viewState.stats.leaderboardPoints)
                }
                StatsView(
                    modifier = Modifier.weight(1f),
                    isLoading = viewState.isLoading,
                    value = viewState.stats.leaderboardPoints,
                    title = points,
                    subtitle = stringResource(id = R.string.i18n_profile_points_earned_label)
                )
                // The donated title is the euro sign followed by whatever formatNumber returns for
                // the donated amount. Its cache key is the raw amount, just like the other two
                // tiles.
                val donated = remember(viewState.stats.donated) { "\u20AC${formatNumber(viewState.stats.donated)}" }
                StatsView(
                    modifier = Modifier.weight(1f),
                    isLoading = viewState.isLoading,
                    value = viewState.stats.donated,
                    title = donated,
                    subtitle = stringResource(id = R.string.i18n_profile_donated_label)
                )

            }
        }

        // The Box stacks its children in declaration order, so the gradient declared after the
        // list is drawn over the list's top edge.
        Box(modifier = Modifier) {
            // Read by the list below, so unticking the checkbox hides the cleaned points.
            var areCompletedPointsVisible by remember { mutableStateOf(true) }
            LazyColumn(
                modifier = Modifier.fillMaxWidth(),
                contentPadding = PaddingValues(
                    start = 20.dp, top = 24.dp, end = 20.dp, bottom = 50.dp
                ),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // The checkbox row appears only when there is at least one point. It stays visible
                // even when unticking it filters every point out, so the user can always tick it
                // again.
                if (viewState.points.isNotEmpty()) {
                    item {
                        CheckBox(
                            checked = areCompletedPointsVisible,
                            text = stringResource(R.string.i18n_profile_show_completed_points),
                            onchange = {
                                areCompletedPointsVisible = it
                            }
                        )
                    }
                }

                // When the flag is true, every point is listed. When it is false, points whose
                // status is cleaned or cleanedApproved are dropped. For example, statuses
                // [cleaned, other, cleanedApproved] give just [other]. Items are keyed by id, and
                // LazyColumn rejects duplicate keys, so ids must be unique within the filtered
                // list.
                items(viewState.points.filter {
                    areCompletedPointsVisible || (it.status != PointStatusEnum.cleaned && it.status != PointStatusEnum.cleanedApproved)
                }, key = { it.id }) {
                    // Each row is a 96dp rounded card on a half-transparent grey background. Photo
                    // taps and row taps become separate events, and the row tap carries an id for
                    // the point-detail screen.
                    PointInfoItemView(
                        modifier = Modifier
                            .height(96.dp)
                            .clip(RoundedCornerShape(12.dp))
                            .background(CFTheme.colors.greyColor.copy(alpha = 0.5f)),
                        model = it,
                        onPhotoClick = { eventHandler(ProfileScreenEvent.OnPhotoClick(it)) },
                        onItemClick = { eventHandler(ProfileScreenEvent.OpenPointDetailScreen(it.id)) },
                    )
                }
            }
            // A 24dp gradient runs from the screen background to transparent, so list rows fade
            // out as they scroll up under the stats section.
            Box(
                modifier = Modifier
                    .height(24.dp)
                    .fillMaxWidth()
                    .background(
                        Brush.verticalGradient(
                            listOf(
                                CFTheme.colors.primaryBackground,
                                Color.Transparent,
                            )
                        )
                    )
            )
        }
    }
}

/**
 * The preview uses a default ProfileScreenViewState and a handler that does nothing. It shows the
 * layout with whatever defaults that state provides, and taps in it have no effect.
 */
@Preview
@Composable
private fun ProfileView_Preview() {
    CFTheme {
        ProfileView(viewState = ProfileScreenViewState()) { }
    }
}
