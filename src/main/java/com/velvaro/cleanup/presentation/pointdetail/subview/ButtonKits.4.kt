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

// Composables that lay out the action buttons (donate, route, share)
// for the chosen and cleaned point states.
// Each button forwards its tap to the event handler as a point detail event.
@Composable
fun BasicChosenForCleanPointButtonKitView(
    eventHandler: (PointDetailScreenEvent) -> Unit,
) {
    // Padding comes after horizontalScroll, so the 20.dp insets scroll along with the buttons
    // instead of staying fixed at the screen edges. The row scrolls only when the buttons are
    // wider than the available width.
    Row(
        modifier =
            Modifier
                .horizontalScroll(rememberScrollState())
                .fillMaxWidth()
                .padding(horizontal = 20.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.Top,
    ) {
        // The order of the buttons here sets their left-to-right order on screen.
        ButtonWithIcon(
            res = R.drawable.ic_donate,
            stringRes = R.string.i18n_point_detail_donate_btn_label,
            backgroundColor = CFTheme.colors.primaryButtonColor,
            tintColor = CFTheme.colors.secondaryTextColor,
            onClick = { eventHandler(PointDetailScreenEvent.DonateClick) },
        )
        ButtonWithIcon(
            res = R.drawable.ic_route,
            stringRes = R.string.i18n_point_detail_route_btn_label,
            backgroundColor = CFTheme.colors.blueColor,
            tintColor = CFTheme.colors.secondaryTextColor,
            onClick = { eventHandler(PointDetailScreenEvent.RouteClick) },
        )
        ButtonWithIcon(
            res = R.drawable.ic_share,
            stringRes = R.string.i18n_point_detail_share_btn_label,
            backgroundColor = CFTheme.colors.greyColor,
            tintColor = CFTheme.colors.primaryTextColor,
            onClick = { eventHandler(PointDetailScreenEvent.ShareClick) },
        )
    }
}

/**
 * This is the same layout as the chosen state but without the route button, so only donate and
 * share events come from here. Keep its row modifiers in step with the function above.
 */
@Composable
fun BasicCleanedPointButtonKitView(
    eventHandler: (PointDetailScreenEvent) -> Unit,
) {
    // Top alignment keeps the buttons level at their top edges when they differ in height.
    Row(
        modifier =
            Modifier
                .horizontalScroll(rememberScrollState())
                .fillMaxWidth()
                .padding(horizontal = 20.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.Top,
    ) {
        ButtonWithIcon(
            res = R.drawable.ic_donate,
            stringRes = R.string.i18n_point_detail_donate_btn_label,
            backgroundColor = CFTheme.colors.primaryButtonColor,
            tintColor = CFTheme.colors.secondaryTextColor,
            onClick = { eventHandler(PointDetailScreenEvent.DonateClick) },
        )
        ButtonWithIcon(
            res = R.drawable.ic_share,
            stringRes = R.string.i18n_point_detail_share_btn_label,
            backgroundColor = CFTheme.colors.greyColor,
            tintColor = CFTheme.colors.primaryTextColor,
            onClick = { eventHandler(PointDetailScreenEvent.ShareClick) },
        )
    }
}
