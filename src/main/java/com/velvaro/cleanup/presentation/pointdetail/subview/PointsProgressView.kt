/*
 * Draws a horizontal status timeline for a point: a grey track with a dark filled part, with a row
 * of circular step markers laid over it, each with a label and an optional month-day date. Each
 * public composable hard-codes one stage of the flow, meaning which steps are drawn as reached and
 * how much of the track is filled. All of them share the same layering: an outer Box draws the
 * track first, then the Row of markers on top. A reached step's date is the createdAt of the last
 * history entry with the matching status. ProgressItem formats that date and uses whether it is
 * present to pick the label colour.
 */
package com.velvaro.cleanup.presentation.pointdetail.subview

import androidx.annotation.DrawableRes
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
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.velvaro.cleanup.R
import com.velvaro.cleanup.data.map.models.PointStatusEnum
import com.velvaro.cleanup.domain.map.models.map.StatusHistoryItem
import com.velvaro.cleanup.ui.theme.CFTheme
import com.velvaro.cleanup.utils.StringConst
import com.velvaro.cleanup.utils.parseISOByPattern

/**
 * Stage where only the first of four steps is reached. Only the "added" step looks up a date; the
 * other three get none, so their labels are drawn grey. The caller's modifier goes to the Row
 * only, not to the outer Box or the track.
 */
@Composable
fun NewPointProgressView(modifier: Modifier = Modifier, statusHistoryItems: List<StatusHistoryItem>) {
    // The track is declared before the Row so the markers paint over it and the bar appears to run
    // behind the circles.
    Box {
        // The 18dp top padding puts the 4dp bar between 18dp and 22dp, so its middle at 20dp lines
        // up with the centre of the 40dp marker circles. The 20dp end padding, applied before the
        // background, shortens the visible bar on the right by half a circle width.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 18.dp, end = 20.dp)
                .height(4.dp)
                .background(color = CFTheme.colors.greyColor)
        ) {
            // The fill is a fixed 0.22 of the padded track width and is not computed from
            // statusHistoryItems. For example, a 300dp track gets a 66dp dark segment.
            Box(
                modifier = Modifier
                    .fillMaxWidth(0.22f)
                    .align(Alignment.CenterStart)
                    .height(4.dp)
                    .background(color = CFTheme.colors.primaryTextColor)
            )
        }
        // Each Spacer with weight 1f takes an equal share of the width the markers leave over.
        // With four markers and three gaps, the markers end up evenly spread from edge to edge.
        Row(modifier = modifier) {
            // The reached-step style is a dark circle with a light icon. findLast picks the newest
            // matching entry by list position, not by date. If no entry has status new_, date is
            // null and the label turns grey even though the circle is dark.
            ProgressItem(
                iconId = R.drawable.ic_bottom_nav_photo,
                statusText = stringResource(R.string.i18n_point_detail_added_progress_label),
                date = statusHistoryItems.findLast { it.status == PointStatusEnum.new_ }?.createdAt,
                backgroundContainer = CFTheme.colors.primaryTextColor,
                iconTint = CFTheme.colors.primaryBackground
            )
            //Spacer
            Spacer(Modifier.weight(1f))
            // Pending steps use a grey circle and pass no date. The null date is what makes
            // ProgressItem draw their labels in darkGreyColor.
            ProgressItem(
                iconId = R.drawable.ic_people,
                statusText = stringResource(R.string.i18n_point_detail_moderated_progress_label),
                backgroundContainer = CFTheme.colors.greyColor,
                iconTint = CFTheme.colors.primaryTextColor,

                )
            //Spacer
            Spacer(Modifier.weight(1f))
            ProgressItem(
                iconId = R.drawable.ic_bottom_nav_photo,
                statusText = stringResource(R.string.i18n_point_detail_cleaned_progress_label),
                backgroundContainer = CFTheme.colors.greyColor,
                iconTint = CFTheme.colors.primaryTextColor
            )
            //Spacer
            Spacer(Modifier.weight(1f))
            ProgressItem(
                iconId = R.drawable.ic_people,
                statusText = stringResource(R.string.i18n_point_detail_reviewed_progress_label),
                backgroundContainer = CFTheme.colors.greyColor,
                iconTint = CFTheme.colors.primaryTextColor
            )
        }
    }
}

/**
 * Same four-step layout with the first two steps reached. The track fill rises to 0.52, and the
 * "moderated" step takes its date from the last newApproved entry.
 */
@Composable
fun NeedCleaningProgressView(
    modifier: Modifier = Modifier,
    statusHistoryItems: List<StatusHistoryItem>
) {
    Box {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 18.dp, end = 20.dp)
                .height(4.dp)
                .background(color = CFTheme.colors.greyColor)
        ) {
            Box(
                modifier = Modifier
                    .fillMaxWidth(0.52f)
                    .align(Alignment.CenterStart)
                    .height(4.dp)
                    .background(color = CFTheme.colors.primaryTextColor)
            )
        }
        Row(modifier = modifier) {
            ProgressItem(
                iconId = R.drawable.ic_bottom_nav_photo,
                statusText = stringResource(R.string.i18n_point_detail_added_progress_label),
                date = statusHistoryItems.findLast { it.status == PointStatusEnum.new_ }?.createdAt,
                backgroundContainer = CFTheme.colors.primaryTextColor,
                iconTint = CFTheme.colors.primaryBackground
            )
            //Spacer
            Spacer(Modifier.weight(1f))
            // Reached steps after the first use secondaryTextColor for the icon tint instead of
            // primaryBackground. The circle background stays the same dark colour.
            ProgressItem(
                iconId = R.drawable.ic_people,
                statusText = stringResource(R.string.i18n_point_detail_moderated_progress_label),
                date = statusHistoryItems.findLast { it.status == PointStatusEnum.newApproved }?.createdAt,
                backgroundContainer = CFTheme.colors.primaryTextColor,
                iconTint = CFTheme.colors.secondaryTextColor,
            )
            //Spacer
            Spacer(Modifier.weight(1f))
            ProgressItem(
                iconId = R.drawable.ic_image,
                statusText = stringResource(R.string.i18n_point_detail_cleaned_progress_label),
                backgroundContainer = CFTheme.colors.greyColor,
                iconTint = CFTheme.colors.primaryTextColor
            )
            //Spacer
            Spacer(Modifier.weight(1f))
            ProgressItem(
                iconId = R.drawable.ic_people,
                statusText = stringResource(R.string.i18n_point_detail_reviewed_progress_label),
                backgroundContainer = CFTheme.colors.greyColor,
                iconTint = CFTheme.colors.primaryTextColor
            )
        }
    }
}

/**
 * Five-step layout with three steps reached, adding a "planned" step between moderation and
 * cleaning. The fill is 0.65, and with five markers the four weighted Spacers share the free width
 * equally.
 */
@Composable
fun InLineForCleaningProgressView(
    modifier: Modifier = Modifier,
    statusHistoryItems: List<StatusHistoryItem>
) {
    Box {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 18.dp, end = 20.dp)
                .height(4.dp)
                .background(color = CFTheme.colors.greyColor)
        ) {
            Box(
                modifier = Modifier
                    .fillMaxWidth(0.65f)
                    .align(Alignment.CenterStart)
                    .height(4.dp)
                    .background(color = CFTheme.colors.primaryTextColor)
            )
        }
        Row(modifier = modifier) {
            ProgressItem(
                iconId = R.drawable.ic_bottom_nav_photo,
                statusText = stringResource(R.string.i18n_point_detail_added_progress_label),
                date = statusHistoryItems.findLast { it.status == PointStatusEnum.new_ }?.createdAt,
                backgroundContainer = CFTheme.colors.primaryTextColor,
                iconTint = CFTheme.colors.primaryBackground
            )
            //Spacer
            Spacer(Modifier.weight(1f))
            ProgressItem(
                iconId = R.drawable.ic_image,
                statusText = stringResource(R.string.i18n_point_detail_moderated_progress_label),
                date = statusHistoryItems.findLast { it.status == PointStatusEnum.newApproved }?.createdAt,
                backgroundContainer = CFTheme.colors.primaryTextColor,
                iconTint = CFTheme.colors.secondaryTextColor,
            )
            //Spacer
            Spacer(Modifier.weight(1f))
            // The planned step's date comes from the last chosenForClean entry. It stays null, and
            // the label stays grey, if the history has no such entry.
            ProgressItem(
                iconId = R.drawable.ic_track,
                statusText = stringResource(R.string.i18n_point_detail_planned_progress_label),
                date = statusHistoryItems.findLast { it.status == PointStatusEnum.chosenForClean }?.createdAt,
                backgroundContainer = CFTheme.colors.primaryTextColor,
                iconTint = CFTheme.colors.secondaryTextColor
            )
            //Spacer
            Spacer(Modifier.weight(1f))
            ProgressItem(
                iconId = R.drawable.ic_bottom_nav_photo,
                statusText = stringResource(R.string.i18n_point_detail_cleaned_progress_label),
                backgroundContainer = CFTheme.colors.greyColor,
                iconTint = CFTheme.colors.primaryTextColor
            )
            //Spacer
            Spacer(Modifier.weight(1f))
            ProgressItem(
                iconId = R.drawable.ic_people,
                statusText = stringResource(R.string.i18n_point_detail_reviewed_progress_label),
                backgroundContainer = CFTheme.colors.greyColor,
                iconTint = CFTheme.colors.primaryTextColor
            )
        }
    }
}

/**
 * Five-step layout with four steps reached and a 0.89 fill. Only the final "reviewed" step is
 * still drawn as pending.
 */
@Composable
fun HasBeenCleanedProgressView(
    modifier: Modifier = Modifier,
    statusHistoryItems: List<StatusHistoryItem>
) {
    Box {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 18.dp, end = 20.dp)
                .height(4.dp)
                .background(color = CFTheme.colors.greyColor)
        ) {
            Box(
                modifier = Modifier
                    .fillMaxWidth(0.89f)
                    .align(Alignment.CenterStart)
                    .height(4.dp)
                    .background(color = CFTheme.colors.primaryTextColor)
            )
        }
        Row(modifier = modifier) {
            ProgressItem(
                iconId = R.drawable.ic_bottom_nav_photo,
                statusText = stringResource(R.string.i18n_point_detail_added_progress_label),
                date = statusHistoryItems.findLast { it.status == PointStatusEnum.new_ }?.createdAt,
                backgroundContainer = CFTheme.colors.primaryTextColor,
                iconTint = CFTheme.colors.primaryBackground
            )
            //Spacer
            Spacer(Modifier.weight(1f))
            ProgressItem(
                iconId = R.drawable.ic_image,
                statusText = stringResource(R.string.i18n_point_detail_moderated_progress_label),
                date = statusHistoryItems.findLast { it.status == PointStatusEnum.newApproved }?.createdAt,
                backgroundContainer = CFTheme.colors.primaryTextColor,
                iconTint = CFTheme.colors.secondaryTextColor,
            )
            //Spacer
            Spacer(Modifier.weight(1f))
            ProgressItem(
                iconId = R.drawable.ic_track,
                statusText = stringResource(R.string.i18n_point_detail_planned_progress_label),
                date = statusHistoryItems.findLast { it.status == PointStatusEnum.chosenForClean }?.createdAt,
                backgroundContainer = CFTheme.colors.primaryTextColor,
                iconTint = CFTheme.colors.secondaryTextColor
            )
            //Spacer
            Spacer(Modifier.weight(1f))
            // The cleaned step's date comes from the last entry whose status is cleaned.
            ProgressItem(
                iconId = R.drawable.ic_bottom_nav_photo,
                statusText = stringResource(R.string.i18n_point_detail_cleaned_progress_label),
                date = statusHistoryItems.findLast { it.status == PointStatusEnum.cleaned }?.createdAt,
                backgroundContainer = CFTheme.colors.primaryTextColor,
                iconTint = CFTheme.colors.secondaryTextColor
            )
            //Spacer
            Spacer(Modifier.weight(1f))
            ProgressItem(
                iconId = R.drawable.ic_people,
                statusText = stringResource(R.string.i18n_point_detail_reviewed_progress_label),
                backgroundContainer = CFTheme.colors.greyColor,
                iconTint = CFTheme.colors.primaryTextColor
            )
        }
    }
}

/**
 * Every step is drawn as reached. Each of the five markers looks up its own status in the history,
 * so any step can still show a grey label if its entry is missing.
 */
@Composable
fun CleanedApprovedProgressView(
    modifier: Modifier = Modifier,
    statusHistoryItems: List<StatusHistoryItem>
) {
    Box {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 18.dp, end = 20.dp)
                .height(4.dp)
                .background(color = CFTheme.colors.greyColor)
        ) {
            // fillMaxWidth() with no fraction fills the whole padded track, so no grey part of the
            // bar remains visible.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.CenterStart)
                    .height(4.dp)
                    .background(color = CFTheme.colors.primaryTextColor)
            )
        }
        Row(modifier = modifier) {
            ProgressItem(
                iconId = R.drawable.ic_bottom_nav_photo,
                statusText = stringResource(R.string.i18n_point_detail_added_progress_label),
                date = statusHistoryItems.findLast { it.status == PointStatusEnum.new_ }?.createdAt,
                backgroundContainer = CFTheme.colors.primaryTextColor,
                iconTint = CFTheme.colors.primaryBackground
            )
            //Spacer
            Spacer(Modifier.weight(1f))
            ProgressItem(
                iconId = R.drawable.ic_image,
                statusText = stringResource(R.string.i18n_point_detail_moderated_progress_label),
                date = statusHistoryItems.findLast { it.status == PointStatusEnum.newApproved }?.createdAt,
                backgroundContainer = CFTheme.colors.primaryTextColor,
                iconTint = CFTheme.colors.secondaryTextColor,
            )
            //Spacer
            Spacer(Modifier.weight(1f))
            ProgressItem(
                iconId = R.drawable.ic_track,
                statusText = stringResource(R.string.i18n_point_detail_planned_progress_label),
                date = statusHistoryItems.findLast { it.status == PointStatusEnum.chosenForClean }?.createdAt,
                backgroundContainer = CFTheme.colors.primaryTextColor,
                iconTint = CFTheme.colors.secondaryTextColor
            )
            //Spacer
            Spacer(Modifier.weight(1f))
            ProgressItem(
                iconId = R.drawable.ic_bottom_nav_photo,
                statusText = stringResource(R.string.i18n_point_detail_cleaned_progress_label),
                date = statusHistoryItems.findLast { it.status == PointStatusEnum.cleaned }?.createdAt,
                backgroundContainer = CFTheme.colors.primaryTextColor,
                iconTint = CFTheme.colors.secondaryTextColor
            )
            //Spacer
            Spacer(Modifier.weight(1f))
            // The last step's date comes from the last cleanedApproved entry.
            ProgressItem(
                iconId = R.drawable.ic_people,
                statusText = stringResource(R.string.i18n_point_detail_reviewed_progress_label),
                date = statusHistoryItems.findLast { it.status == PointStatusEnum.cleanedApproved }?.createdAt,
                backgroundContainer = CFTheme.colors.primaryTextColor,
                iconTint = CFTheme.colors.secondaryTextColor
            )
        }
    }
}

/**
 * Two-marker layout for a rejected point. Unlike the other stages, the markers are grouped in the
 * centre with a fixed gap instead of being spread across the width. The track is a fixed-width bar
 * centred at the top instead of a full-width one.
 */
@Composable
fun RejectedProgressView(modifier: Modifier = Modifier, statusHistoryItems: List<StatusHistoryItem>) {
    Box {
        // 139dp equals 40 + 59 + 40, which is two marker circles plus the Spacer gap when each
        // column is no wider than its circle. The 20dp end padding comes after width, so the
        // visible bar is 119dp and starts at the left edge of the centred box. That makes it run
        // from the first circle's left edge to the second circle's centre at 119dp.
        Box(
            modifier = Modifier
                .align(Alignment.TopCenter)
                .width(139.dp)
                .padding(top = 18.dp, end = 20.dp)
                .height(4.dp)
                .background(color = CFTheme.colors.greyColor)
        ) {
            // A full-width fill, so both the track and the connection between the two markers are
            // drawn as completed.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.CenterStart)
                    .height(4.dp)
                    .background(color = CFTheme.colors.primaryTextColor)
            )
        }
        // Arrangement.Center packs the two markers and the fixed Spacer together in the middle of
        // the Row, matching the centred 139dp track beneath them.
        Row(modifier = modifier, horizontalArrangement = Arrangement.Center) {
            ProgressItem(
                iconId = R.drawable.ic_bottom_nav_photo,
                statusText = stringResource(R.string.i18n_point_detail_added_progress_label),
                date = statusHistoryItems.findLast { it.status == PointStatusEnum.new_ }?.createdAt,
                backgroundContainer = CFTheme.colors.primaryTextColor,
                iconTint = CFTheme.colors.primaryBackground
            )
            // This fixed 59dp gap must stay in step with the 139dp track width above. Changing one
            // without the other moves the bar off the circles.
            Spacer(Modifier.width(59.dp))
            // The rejected marker uses its own icon and takes its date from the last entry with
            // status rejected.
            ProgressItem(
                iconId = R.drawable.ic_people_rejected,
                statusText = stringResource(R.string.i18n_point_detail_rejected_progress_label),
                date = statusHistoryItems.findLast { it.status == PointStatusEnum.rejected }?.createdAt,
                backgroundContainer = CFTheme.colors.primaryTextColor,
                iconTint = CFTheme.colors.secondaryTextColor
            )
        }
    }
}

/**
 * Draws one step: an icon in a coloured circle, a label under it, and, when a date string is given
 * and can be formatted, a second line with the date. Callers signal whether a step is reached
 * through the circle colours and by passing a date or leaving it null.
 */
@Composable
private fun ProgressItem(@DrawableRes iconId: Int, statusText: String, date: String? = null, backgroundContainer: Color, iconTint: Color) {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        // The 40dp circle minus 10dp padding on each side leaves a 20dp area for the icon. clip
        // comes before background so the fill is drawn as a circle.
        Box(
            modifier = Modifier
                .size(40.dp)
                .clip(shape = CircleShape)
                .background(color = backgroundContainer)
                .padding(10.dp),
            contentAlignment = Alignment.Center
        ) {
            // Every marker gets the same fixed contentDescription, whatever its step.
            Icon(
                painter = painterResource(iconId), contentDescription = "Status icon", tint = iconTint
            )
        }
        Spacer(modifier = Modifier.height(6.dp))
        // A null or blank date makes the label dark grey, otherwise primaryTextColor. A blank
        // string is therefore treated like a missing date for colouring, even though it still
        // reaches the parsing block below.
        val statusColor =
            if (date.isNullOrBlank()) CFTheme.colors.darkGreyColor else CFTheme.colors.primaryTextColor
        Text(text = statusText, color = statusColor, style = CFTheme.typography.medium10)
        // Only a non-null date is formatted; a null date shows just the label.
        date?.let {
            // Keyed on date, so the string is re-parsed only when a different date arrives, not on
            // every recomposition.
            val dateString = remember(date) {
                parseISOByPattern(date, StringConst.DatePatterns.MMdd)
            }
            // If formatting gives null, the date line is left out and only the label shows.
            if (dateString != null) {
                Text(text = dateString, color = CFTheme.colors.darkGreyColor, style = CFTheme.typography.medium10)
            }
        }
    }
}

/**
 * The preview only opens an empty CFTheme block, so it renders none of the progress views.
 */
@Preview(showSystemUi = true)
@Composable
private fun NewPointProgressView_Preview() {
    CFTheme { }
}
