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

// Horizontally scrolling row of action buttons that forward their clicks to the event handler.
@Composable
fun DriverChosenForCleanPointButtonKitView(eventHandler: (PointDetailScreenEvent) -> Unit) {
    // Starting at 0 shows the row from its left end; the scroll position is kept across
    // recompositions.
    val scroll = rememberScrollState(0)
    // Padding comes after horizontalScroll, so the 20dp edges sit inside the scrolled content and
    // scroll away with the buttons instead of staying fixed at the row's sides.
    val modifier = Modifier
        .horizontalScroll(scroll)
        .fillMaxWidth()
        .padding(horizontal = 20.dp)

    // Top alignment keeps buttons whose labels wrap to different heights lined up along their
    // upper edge.
    Row(modifier = modifier, horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.Top) {
        ButtonWithIcon(
            resourceId = R.drawable.ic_bottom_nav_photo,
            textResourceId = R.string.i18n_point_detail_cleaned_up_btn_label,
            backgroundColor = CFTheme.colors.primaryButtonColor,
            textColor = CFTheme.colors.secondaryTextColor,
            onClick = { eventHandler(PointDetailScreenEvent.CleanedUpClick) }
        )
        ButtonWithIcon(
            resourceId = R.drawable.ic_route,
            textResourceId = R.string.i18n_point_detail_route_btn_label,
            backgroundColor = CFTheme.colors.blueColor,
            textColor = CFTheme.colors.secondaryTextColor,
            onClick = { eventHandler(PointDetailScreenEvent.RouteClick) }
        )
        ButtonWithIcon(
            resourceId = R.drawable.ic_share,
            textResourceId = R.string.i18n_point_detail_share_btn_label,
            backgroundColor = CFTheme.colors.greyColor,
            textColor = CFTheme.colors.primaryTextColor,
            onClick = { eventHandler(PointDetailScreenEvent.ShareClick) }
        )
    }
}
