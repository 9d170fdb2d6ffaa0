package com.velvaro.cleanup.presentation.pointdetail.subview

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.velvaro.cleanup.R
import com.velvaro.cleanup.domain.map.models.pointdetail.PointDetailScreenEvent
import com.velvaro.cleanup.ui.components.ButtonWithIcon
import com.velvaro.cleanup.ui.theme.CFTheme

// Button kit for a rejected point: a horizontally scrolling row holding the share and route buttons.
@Composable
fun RejectedPointButtonKitView(
    eventHandler: (PointDetailScreenEvent) -> Unit
) {
    // The scroll comes before the padding in the modifier chain, so the 20dp inset belongs to the
    // scrolled content and moves with the buttons instead of clipping them at the edges.
    Row(
        modifier = Modifier
            .horizontalScroll(rememberScrollState())
            .fillMaxWidth()
            .padding(horizontal = 20.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.Top
    ) {
        ButtonWithIcon(
            iconRes = R.drawable.ic_share,
            labelRes = R.string.i18n_point_detail_share_btn_label,
            backgroundColor = CFTheme.colors.greyColor,
            textColor = CFTheme.colors.primaryTextColor,
            onClick = { eventHandler(PointDetailScreenEvent.ShareClick) }
        )

        ButtonWithIcon(
            iconRes = R.drawable.ic_route,
            labelRes = R.string.i18n_point_detail_route_btn_label,
            backgroundColor = CFTheme.colors.blueColor,
            textColor = CFTheme.colors.secondaryTextColor
        ) { eventHandler(PointDetailScreenEvent.RouteClick) }
    }
}

/**
 * Button kit for a mission point: photo is the primary action and comment the secondary. Share and
 * route are handed over only as callbacks, so their buttons come from CommonButtonKitView.
 */
@Composable
fun MissionButtonKitView(
    eventHandler: (PointDetailScreenEvent) -> Unit
) {
    // The comment button emits AccusationClick, not a comment-specific event.
    CommonButtonKitView(
        primaryButton = {
            ButtonWithIcon(
                iconRes = R.drawable.ic_camera,
                labelRes = R.string.i18n_point_detail_photo_btn_label_mission,
                backgroundColor = CFTheme.colors.greenColor,
                textColor = CFTheme.colors.primaryTextColor
            ) { eventHandler(PointDetailScreenEvent.PhotoClick) }
        },
        secondaryButton = {
            ButtonWithIcon(
                iconRes = R.drawable.ic_comment,
                labelRes = R.string.i18n_point_detail_comment_btn_label_mission,
                backgroundColor = CFTheme.colors.blueColor,
                textColor = CFTheme.colors.primaryTextColor
            ) { eventHandler(PointDetailScreenEvent.AccusationClick) }
        },
        onShare = { eventHandler(PointDetailScreenEvent.ShareClick) },
        onRoute = { eventHandler(PointDetailScreenEvent.RouteClick) }
    )
}
