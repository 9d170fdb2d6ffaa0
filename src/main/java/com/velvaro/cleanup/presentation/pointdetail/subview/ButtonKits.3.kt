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

// Basic button kit for a newly approved point: lays out the action buttons
// in a horizontally scrolling row.
@Composable
fun BasicNewApprovedPointButtonKitView(
    eventHandler: (PointDetailScreenEvent) -> Unit,
) {
    // Scroll comes before padding, so the 20dp side insets scroll with the buttons rather than
    // staying fixed at the screen edges. The buttons can run past the screen width and be scrolled
    // into view.
    Row(
        modifier = Modifier
            .horizontalScroll(rememberScrollState())
            .fillMaxWidth()
            .padding(
                horizontal = 20.dp,
                vertical = 0.dp,
            ),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.Top,
    ) {
        // The buttons appear left to right in this order. Only the cleaned-up action uses the
        // primary button colour.
        ButtonWithIcon(
            iconId = R.drawable.ic_bottom_nav_photo,
            textId = R.string.i18n_point_detail_cleaned_up_btn_label,
            buttonColor = CFTheme.colors.primaryButtonColor,
            textColor = CFTheme.colors.secondaryTextColor,
        ) {
            // Each button only forwards its event to the handler. This view keeps no state of its
            // own.
            eventHandler(PointDetailScreenEvent.CleanedUpClick)
        }
        ButtonWithIcon(
            iconId = R.drawable.ic_donate,
            textId = R.string.i18n_point_detail_donate_btn_label,
            buttonColor = CFTheme.colors.greyColor,
            textColor = CFTheme.colors.primaryTextColor
        ) {
            eventHandler(PointDetailScreenEvent.DonateClick)
        }
        ButtonWithIcon(
            iconId = R.drawable.ic_share,
            textId = R.string.i18n_point_detail_share_btn_label,
            buttonColor = CFTheme.colors.greyColor,
            textColor = CFTheme.colors.primaryTextColor
        ) {
            eventHandler(PointDetailScreenEvent.ShareClick)
        }

        ButtonWithIcon(
            iconId = R.drawable.ic_route,
            textId = R.string.i18n_point_detail_route_btn_label,
            buttonColor = CFTheme.colors.blueColor,
            textColor = CFTheme.colors.secondaryTextColor
        ) {
            eventHandler(PointDetailScreenEvent.RouteClick)
        }
    }
}
