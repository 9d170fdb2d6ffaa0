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

// Admin button row for a point that is cleaned and approved.
@Composable
fun AdminsCleanedApprovedPointButtonKitView(eventHandler: (PointDetailScreenEvent) -> Unit) {
    // Remembered so the scroll position survives recomposition.
    val scrollState = rememberScrollState()

    // horizontalScroll comes before padding, so the 20dp side padding scrolls along with the
    // buttons. With five buttons the row can be wider than the screen and scrolls sideways.
    Row(
        modifier = Modifier
            .horizontalScroll(scrollState)
            .fillMaxWidth()
            .padding(horizontal = 20.dp, vertical = 0.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        // Setting the status to cleaned moves the point back from cleaned-and-approved.
        ButtonWithIcon(
            iconRes = R.drawable.ic_people_rejected,
            labelRes = R.string.i18n_point_detail_revert_to_cleaned_btn_label,
            bgColor = CFTheme.colors.greyColor,
            labelColor = CFTheme.colors.primaryTextColor,
            onClick = {
                eventHandler(PointDetailScreenEvent.SetStatus(PointStatusEnum.cleaned))
            }
        )
        // The "needs cleaning" button sends newApproved as the status, not a separate
        // needs-cleaning value.
        ButtonWithIcon(
            iconRes = R.drawable.ic_people_rejected,
            labelRes = R.string.i18n_point_detail_revert_to_needs_cleaning_btn_label,
            bgColor = CFTheme.colors.greyColor,
            labelColor = CFTheme.colors.primaryTextColor,
            onClick = {
                eventHandler(PointDetailScreenEvent.SetStatus(PointStatusEnum.newApproved))
            }
        )
        ButtonWithIcon(
            iconRes = R.drawable.ic_route,
            labelRes = R.string.i18n_point_detail_route_btn_label,
            bgColor = CFTheme.colors.blueColor,
            labelColor = CFTheme.colors.secondaryTextColor,
            onClick = {
                eventHandler(PointDetailScreenEvent.RouteClick)
            }
        )
        // Delete only asks to open a confirmation alert; the point is not removed from here.
        ButtonWithIcon(
            iconRes = R.drawable.ic_delete,
            labelRes = R.string.i18n_point_detail_delete_btn_label,
            bgColor = CFTheme.colors.greyColor,
            labelColor = CFTheme.colors.primaryTextColor,
            onClick = {
                eventHandler(PointDetailScreenEvent.OpenDeletePointAlert)
            }
        )
        ButtonWithIcon(
            iconRes = R.drawable.ic_share,
            labelRes = R.string.i18n_point_detail_share_btn_label,
            bgColor = CFTheme.colors.greyColor,
            labelColor = CFTheme.colors.primaryTextColor,
            onClick = {
                eventHandler(PointDetailScreenEvent.ShareClick)
            }
        )
    }
}
