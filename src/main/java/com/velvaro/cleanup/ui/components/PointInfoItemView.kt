/*
 * Renders one list row for a map point: a 96 dp photo tile on the left and a text block filling
 * the rest of the row. Every value shown comes from a single PointExtendedModel. Its status picks
 * both the coloured dot on the photo and the title string. An optional distance and a non-zero
 * donation each add a label, and statusChangedAt is turned into a relative time. The composable
 * keeps no state of its own apart from the remembered date result, and reports taps back only
 * through its two callbacks.
 */
package com.velvaro.cleanup.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.velvaro.cleanup.R
import com.velvaro.cleanup.data.map.models.PointStatusEnum
import com.velvaro.cleanup.domain.map.models.map.PointExtendedModel
import com.velvaro.cleanup.presentation.map.subview.ChosenForCleanDot
import com.velvaro.cleanup.presentation.map.subview.CleanedApprovedDot
import com.velvaro.cleanup.presentation.map.subview.CleanedDot
import com.velvaro.cleanup.presentation.map.subview.NewApprovedDot
import com.velvaro.cleanup.presentation.map.subview.NewDot
import com.velvaro.cleanup.presentation.map.subview.RejectedDot
import com.velvaro.cleanup.ui.theme.CFTheme
import com.velvaro.cleanup.utils.bounceClickable
import com.velvaro.cleanup.utils.clickWithoutRipple
import com.velvaro.cleanup.utils.formatDistance
import com.velvaro.cleanup.utils.formatRelativeDateTime
import com.velvaro.cleanup.utils.TypeTime
import java.time.ZonedDateTime

/**
 * Stateless row. The modifier has no default, so callers must pass one, and it is applied to the
 * outer Row before the item click handler is added. Both callbacks default to no-ops.
 */
@Composable
fun PointInfoItemView(
    modifier: Modifier,
    model: PointExtendedModel,
    onPhotoClick: () -> Unit = {},
    onItemClick: () -> Unit = {},
) {
    Row(
        modifier = modifier.bounceClickable(onClick = onItemClick),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // Fixed 96 dp square. Its children are stacked in declaration order, so later ones
        // (gradient, dot, distance) draw over the photo. The tile has its own photo click handler,
        // separate from the row's item click.
        Box(
            modifier = Modifier
                .size(96.dp)
                .clickWithoutRipple(onClick = onPhotoClick),
            contentAlignment = Alignment.TopStart,
        ) {
            // Only the left corners are rounded, so the tile sits flush against the text area on
            // its right.
            PointPhotoView(
                modifier = Modifier
                    .fillMaxSize()
                    .clip(RoundedCornerShape(topStart = 12.dp, bottomStart = 12.dp)),
                url = model.photoUrl,
            )

            // A 30 dp strip across the bottom of the tile, fading from transparent at its top to
            // primaryTextColor at 70% alpha at its bottom. It is declared before the distance
            // text, so that text is drawn over the darker part.
            Box(
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .height(30.dp)
                    .fillMaxWidth()
                    .background(Brush.verticalGradient(
                        listOf(
                            Color.Transparent,
                            CFTheme.colors.primaryTextColor.copy(alpha = 0.7f)
                        )
                    ))

            )

            Box(
                modifier = Modifier.padding(6.dp),
                contentAlignment = Alignment.TopStart,
            ) {
                // The dot size is 10 for every status, and unknown reuses the new_ dot, matching
                // the title fallback below.
                when (model.status) {
                    PointStatusEnum.new_ -> NewDot(10)
                    PointStatusEnum.newApproved -> NewApprovedDot(10)
                    PointStatusEnum.chosenForClean -> ChosenForCleanDot(10)
                    PointStatusEnum.cleaned -> CleanedDot(10)
                    PointStatusEnum.cleanedApproved -> CleanedApprovedDot(10, 0, 3)
                    PointStatusEnum.unknown -> NewDot(10)
                    PointStatusEnum.rejected -> RejectedDot(10)
                }
            }

            // The distance label appears only when distance is non-null. The formatted number
            // fills the placeholder of the km-away string, and the text is held to one line with
            // an ellipsis within the tile width minus 8 dp of side padding.
            model.distance?.also {
                val text = stringResource(
                    R.string.i18n_point_detail_km_away,
                    formatDistance(it)
                )
                Text(
                    modifier = Modifier
                        .padding(start = 4.dp, top = 0.dp, end = 4.dp, bottom = 8.dp)
                        .fillMaxWidth()
                        .align(Alignment.BottomCenter),
                    text = text,
                    color = CFTheme.colors.secondaryTextColor,
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = CFTheme.typography.medium10,
                )
            }

        }
        // weight(1f) gives this Box all the width left after the 96 dp tile. It holds both the
        // text column and the author avatar layered on top of it.
        Box(
            modifier = Modifier.weight(1f),
            contentAlignment = Alignment.TopStart,
        ) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = 16.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start,
            ) {
                // Used as an expression, this when must cover every PointStatusEnum value, so a
                // new status needs a title added here. Unknown falls back to the new title.
                val textTitleResId = when (model.status) {
                    PointStatusEnum.new_ -> R.string.i18n_point_detail_status_new_title
                    PointStatusEnum.newApproved -> R.string.i18n_point_detail_status_newApproved_title
                    PointStatusEnum.chosenForClean -> R.string.i18n_point_detail_status_chose_for_clean_title
                    PointStatusEnum.cleaned -> R.string.i18n_point_detail_status_cleaned_title
                    PointStatusEnum.cleanedApproved -> R.string.i18n_point_detail_status_cleanedApproved_title
                    PointStatusEnum.unknown -> R.string.i18n_point_detail_status_new_title
                    PointStatusEnum.rejected -> R.string.i18n_point_detail_status_rejected_title
                }

                Text(
                    text = stringResource(id = textTitleResId),
                    color = CFTheme.colors.primaryTextColor,
                    style = CFTheme.typography.semiBold14,
                )

                Spacer(modifier = Modifier.height(4.dp))
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    // The point id is prefixed with '#', so id 123 shows as "#123".
                    Text(
                        text = "#${model.id}",
                        color = CFTheme.colors.primaryTextColor,
                        style = CFTheme.typography.medium10,
                    )

                    // A 3 dp round separator, centred vertically between the id and the time
                    // label.
                    Box(
                        modifier = Modifier
                            .padding(4.dp)
                            .align(Alignment.CenterVertically)
                            .size(3.dp)
                            .clip(CircleShape)
                            .background(CFTheme.colors.primaryTextColor),
                    )
                    // Keyed on statusChangedAt, so the relative time is recomputed only when that
                    // string changes, not on every recomposition.
                    val date = remember(model.statusChangedAt) {
                        formatRelativeDateTime(model.statusChangedAt)
                    }
                    // Date results are shown exactly as returned. Hour and Minutes pass their
                    // value as the argument of a format string, while Now and Yesterday use fixed
                    // strings.
                    val dateText = when (date) {
                        is TypeTime.Date -> date.value
                        is TypeTime.Hour -> stringResource(
                            R.string.i18n_point_detail_time_hours,
                            date.value
                        )

                        is TypeTime.Minutes -> stringResource(
                            R.string.i18n_point_detail_time_minutes,
                            date.value
                        )

                        TypeTime.Now -> stringResource(R.string.i18n_point_detail_time_just_now)
                        TypeTime.Yesterday -> stringResource(R.string.i18n_point_detail_time_yesterday)
                    }
                    Text(
                        text = dateText,
                        color = CFTheme.colors.primaryTextColor,
                        style = CFTheme.typography.medium10,
                    )

                    // The separator and donation label appear only when donated is non-zero. For
                    // example, donated 408 produces the argument "€408"; the euro sign is fixed in
                    // code, not taken from the string resource.
                    if (model.donated != 0) {
                        Box(
                            modifier = Modifier
                                .padding(4.dp)
                                .align(Alignment.CenterVertically)
                                .size(3.dp)
                                .clip(CircleShape)
                                .background(CFTheme.colors.primaryTextColor),
                        )
                        // Coloured with primaryButtonColor, unlike the other labels in the row,
                        // which use primaryTextColor.
                        Text(
                            text = stringResource(
                                R.string.i18n_point_detail_donated_label,
                                "€${model.donated}"
                            ),
                            color = CFTheme.colors.primaryButtonColor,
                            style = CFTheme.typography.medium10,
                        )
                    }
                }
            }
            // Declared after the Column inside the same Box, so the 24 dp avatar is drawn over the
            // text area at its top-end corner, inset by 8 dp.
            UserPhotoView(
                modifier = Modifier
                    .padding(8.dp)
                    .align(Alignment.TopEnd)
                    .size(24.dp),
                url = model.authorPhotoUrl
            )
        }
    }
}

/**
 * The preview shows one sample point. That point has a distance and a
 * non-zero donation, so both the distance label and the donation label are rendered.
 */
@Preview(showBackground = true)
@Composable
fun PointInfoItemPreview() {
    CFTheme {
        val modifier = Modifier
        // statusChangedAt is a String, so the sample builds it with ZonedDateTime.toString()
        // relative to the current time.
        PointInfoItemView(
            modifier = modifier
                .padding(bottom = 24.dp),
            model = PointExtendedModel(
                    id = 123,
                    photoUrl = "https://picsum.photos/1280/720",
                    lat = 42.26,
                    long = 22.73,
                    status = PointStatusEnum.new_,
                    statusChangedAt = ZonedDateTime.now().minusWeeks(2).toString(),
                    distance = 23.1233,
                    donated = 408,
                    authorPhotoUrl = "https://examp_le.com/non-existance",
                )
        )
    }
}
