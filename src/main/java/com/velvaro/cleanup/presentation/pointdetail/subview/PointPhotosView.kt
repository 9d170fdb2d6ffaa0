/*
 * Draws the point-detail photo strip as a fixed-height row with one equal-width, rounded, tappable
 * tile for each entry in viewState.pointPhotos. Each tile stacks a thumbnail, a pill showing the
 * photo's before/after label, and a bottom overlay with the avatar, role and name of the person
 * tied to that photo. The view keeps no state of its own and only reads viewState. Taps are turned
 * into PointDetailScreenEvent values and passed up through eventHandler: one opens the gallery on
 * the tapped photo, the other opens the user detail dialog.
 */
package com.velvaro.cleanup.presentation.pointdetail.subview

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.velvaro.cleanup.R
import com.velvaro.cleanup.data.map.models.PhotoLabel
import com.velvaro.cleanup.data.map.models.PointStatusEnum
import com.velvaro.cleanup.domain.map.models.pointdetail.PointDetailScreenEvent
import com.velvaro.cleanup.domain.map.models.pointdetail.PointDetailScreenViewState
import com.velvaro.cleanup.ui.components.PointPhotoView
import com.velvaro.cleanup.ui.components.UserPhotoView
import com.velvaro.cleanup.ui.theme.CFTheme
import com.velvaro.cleanup.utils.clickWithoutRipple

@Composable
fun PointPhotosView(
    viewState: PointDetailScreenViewState,
    eventHandler: (PointDetailScreenEvent) -> Unit,
) {
    // The row's height is fixed at 223dp, so every tile gets the same height. Tiles are separated
    // by 11dp gaps inside 20dp side padding.
    Row(
        modifier = Modifier
            .padding(horizontal = 20.dp)
            .fillMaxWidth()
            .height(223.dp),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.spacedBy(11.dp),
    ) {
        // An empty photo list leaves an empty row that still takes up the full 223dp height.
        for (pointPhoto in viewState.pointPhotos) {
            // weight(1f) splits the width evenly by the number of photos. For example, with two
            // photos each tile is half of the row width after the 40dp of padding and the single
            // 11dp gap are taken out.
            Box(
                modifier = Modifier
                    .fillMaxHeight()
                    .weight(1f)
                    .clip(RoundedCornerShape(12.dp))
                    .clickWithoutRipple {
                        // The whole photo object goes into the event, not just its URL, so the
                        // gallery can tell which photo was tapped.
                        eventHandler(PointDetailScreenEvent.OpenGallery(pointPhoto))
                    },
                contentAlignment = Alignment.TopStart,
            ) {
                // The thumbnail is flagged as unavailable only when all three conditions hold: the
                // point is cleaned, the photo is an after photo, and the viewer cannot see
                // unavailable content. Before photos are never flagged.
                PointPhotoView(
                    modifier = Modifier
                        .fillMaxSize()
                        .clip(RoundedCornerShape(12.dp)),
                    url = pointPhoto.thumbnailUrl,
                    isUnavailableContent = viewState.statusEnum == PointStatusEnum.cleaned
                            && pointPhoto.label == PhotoLabel.after
                            && viewState.canSeeUnavailableContent.not(),
                )
                val imageLabel = when (pointPhoto.label) {
                    PhotoLabel.before -> stringResource(R.string.i18n_point_detail_before_label)
                    PhotoLabel.after -> stringResource(R.string.i18n_point_detail_after_label)
                    // An unknown label has no string resource, so the enum constant's own name is
                    // shown instead, uppercased like the others.
                    PhotoLabel.unknown -> pointPhoto.label.name
                }
                // After pills use the primary button color and all other labels use the primary
                // text color. The text is uppercased after localisation.
                Text(
                    modifier = Modifier
                        .padding(8.dp)
                        .align(Alignment.TopStart)
                        .clip(RoundedCornerShape(100.dp))
                        .background(
                            if (pointPhoto.label == PhotoLabel.after) CFTheme.colors.primaryButtonColor
                            else CFTheme.colors.primaryTextColor
                        )
                        .padding(horizontal = 7.dp, vertical = 2.dp),
                    text = imageLabel.uppercase(),
                    style = CFTheme.typography.semiBold12,
                    color = CFTheme.colors.secondaryTextColor
                )

                // The overlay is anchored to the bottom and fades from transparent to the primary
                // text color at 0.9 alpha, placing a darker band behind the user info.
                Box(
                    modifier = Modifier
                        .align(Alignment.BottomStart)
                        .fillMaxWidth()
                        .background(
                            brush = Brush.verticalGradient(
                                listOf(
                                    Color.Transparent,
                                    CFTheme.colors.primaryTextColor.copy(alpha = .9f),
                                )
                            )
                        )
                        .padding(horizontal = 12.dp)
                        .padding(bottom = 12.dp), contentAlignment = Alignment.TopStart
                ) {
                    // After photos are attributed to the cleaner, while before and unknown photos
                    // are attributed to the author. Either one may be null.
                    val userInfo = if (pointPhoto.label == PhotoLabel.after) {
                        viewState.cleaner
                    } else {
                        viewState.author
                    }

                    Column(
                        modifier = Modifier
                            .align(Alignment.BottomStart)
                            .clickWithoutRipple {
                                // When userInfo is null the event is still sent, carrying a null
                                // id.
                                eventHandler(PointDetailScreenEvent.OpenUserDetailDialog(userInfo?.id))
                            },
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        UserPhotoView(
                            modifier = Modifier.size(36.dp),
                            url = userInfo?.photoUrl,
                        )
                        Spacer(modifier = Modifier.height(6.dp))
                        Text(
                            text = if (pointPhoto.label == PhotoLabel.after) {
                                // The role caption uses the same after-versus-other split as
                                // userInfo, so the caption always matches the person shown.
                                stringResource(R.string.i18n_point_detail_cleaner_label)
                            } else {
                                stringResource(R.string.i18n_point_detail_author_label)
                            },
                            color = CFTheme.colors.secondaryTextColor,
                            style = CFTheme.typography.normal12,
                        )
                        Spacer(modifier = Modifier.height(2.dp))
                        // A fixed fallback name is shown when there is no user or the user has no
                        // display name.
                        Text(
                            text = userInfo?.displayName ?: "Friend of Acme Group",
                            color = CFTheme.colors.secondaryTextColor,
                            style = CFTheme.typography.semiBold14,
                        )
                    }
                }
            }
        }
    }
}
