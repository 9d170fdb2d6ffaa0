package com.velvaro.cleanup.presentation.pointdetail.subview

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.velvaro.cleanup.R
import com.velvaro.cleanup.data.map.models.PointStatusEnum
import com.velvaro.cleanup.domain.map.models.pointdetail.PointDetailScreenEvent
import com.velvaro.cleanup.ui.components.ButtonWithIcon
import com.velvaro.cleanup.ui.theme.CFTheme

// Lays out the point detail action buttons in a horizontally scrolling row
// and routes each click to the event handler.
@Composable
fun TrustedCleanedPointButtonKitView(eventHandler: (PointDetailScreenEvent) -> Unit) {
    // horizontalScroll comes before padding, so the 20dp side padding scrolls with the buttons,
    // and buttons wider than the screen can be reached by swiping.
    Row(
        modifier = Modifier
            .horizontalScroll(rememberScrollState())
            .fillMaxWidth()
            .padding(horizontal = 20.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        ButtonWithIcon(
            iconResId = R.drawable.ic_people,
            labelResId = R.string.i18n_point_detail_approve_btn_label,
            iconColor = CFTheme.colors.primaryButtonColor,
            backgroundColor = CFTheme.colors.secondaryTextColor
        ) {
            // Approving a cleanup sets the point's status to cleanedApproved.
            eventHandler(PointDetailScreenEvent.SetStatus(PointStatusEnum.cleanedApproved))
        }

        ButtonWithIcon(
            iconResId = R.drawable.ic_people_rejected,
            labelResId = R.string.i18n_point_detail_revert_to_needs_cleaning_btn_label,
            iconColor = CFTheme.colors.greyColor,
            backgroundColor = CFTheme.colors.primaryTextColor
        ) {
            // Reverting sends newApproved, so the point goes back to the approved needs-cleaning
            // state rather than a fresh unreviewed one.
            eventHandler(PointDetailScreenEvent.SetStatus(PointStatusEnum.newApproved))
        }

        ButtonWithIcon(
            iconResId = R.drawable.ic_route,
            labelResId = R.string.i18n_point_detail_route_btn_label,
            iconColor = CFTheme.colors.blueColor,
            backgroundColor = CFTheme.colors.secondaryTextColor
        ) {
            // Routing sends no status, so the point's state is left unchanged.
            eventHandler(PointDetailScreenEvent.RouteClick)
        }
    }
}
