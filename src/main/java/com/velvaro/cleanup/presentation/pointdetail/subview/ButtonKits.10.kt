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
import com.velvaro.cleanup.data.map.models.PointStatusEnum
import com.velvaro.cleanup.domain.map.models.pointdetail.PointDetailScreenEvent
import com.velvaro.cleanup.ui.components.ButtonWithIcon
import com.velvaro.cleanup.ui.theme.CFTheme

// Row of action buttons for a cleaned, approved point; each button routes its event.
@Composable
fun TrustedCleanedApprovedPointButtonKitView(eventHandler: (PointDetailScreenEvent) -> Unit) {
    // Scroll comes before padding, so the 20dp inset scrolls with the buttons instead of staying
    // fixed. The four buttons may be wider than the screen, and 12dp spacing sits between each
    // pair.
    Row(
        modifier = Modifier
            .horizontalScroll(rememberScrollState())
            .fillMaxWidth()
            .padding(
                horizontal = 20.dp
            ),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.Top
    ) {
        // Both revert buttons share one icon and grey style, so only the label tells them apart.
        ButtonWithIcon(
            icon = R.drawable.ic_people_rejected,
            text = R.string.i18n_point_detail_revert_to_new_btn_label,
            backgroundColor = CFTheme.colors.greyColor,
            contentColor = CFTheme.colors.primaryTextColor,
            onClick = {
                eventHandler(PointDetailScreenEvent.SetStatus(PointStatusEnum.new))
            }
        )
        // The "needs cleaning" label sends PointStatusEnum.newApproved, not new. Keep label and
        // status paired when editing.
        ButtonWithIcon(
            icon = R.drawable.ic_people_rejected,
            text = R.string.i18n_point_detail_revert_to_needs_cleaning_btn_label,
            backgroundColor = CFTheme.colors.greyColor,
            contentColor = CFTheme.colors.primaryTextColor,
            onClick = {
                eventHandler(PointDetailScreenEvent.SetStatus(PointStatusEnum.newApproved))
            }
        )
        // Route is the only blue button, with secondary text color.
        ButtonWithIcon(
            icon = R.drawable.ic_route,
            text = R.string.i18n_point_detail_route_btn_label,
            backgroundColor = CFTheme.colors.blueColor,
            contentColor = CFTheme.colors.secondaryTextColor,
            onClick = {
                eventHandler(PointDetailScreenEvent.RouteClick)
            }
        )
        ButtonWithIcon(
            icon = R.drawable.ic_share,
            text = R.string.i18n_point_detail_share_btn_label,
            backgroundColor = CFTheme.colors.greyColor,
            contentColor = CFTheme.colors.primaryTextColor,
            onClick = {
                eventHandler(PointDetailScreenEvent.ShareClick)
            }
        )
    }
}
