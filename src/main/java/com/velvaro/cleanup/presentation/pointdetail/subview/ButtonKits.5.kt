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

@Composable
fun BasicCleanedApprovedPointButtonKitView(eventHandler: (PointDetailScreenEvent) -> Unit) {
    // The row scrolls sideways so buttons wider than the screen stay reachable; the 20dp padding
    // follows the scroll modifier, so it scrolls with the buttons.
    Row(
        modifier = Modifier
            .horizontalScroll(rememberScrollState())
            .fillMaxWidth()
            .padding(horizontal = 20.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
    ) {


        // Only the first button takes the primary colours; the rest use grey, marking it as the
        // main action.
        ButtonWithIcon(
            iconRes = R.drawable.ic_donate,
            labelRes = R.string.i18n_point_detail_donate_btn_label,
            backgroundColor = CFTheme.colors.primaryButtonColor,
            contentColor = CFTheme.colors.secondaryTextColor,
            onClick = { eventHandler(PointDetailScreenEvent.DonateClick) }
        )

        ButtonWithIcon(
            iconRes = R.drawable.ic_share,
            labelRes = R.string.i18n_point_detail_share_btn_label,
            backgroundColor = CFTheme.colors.greyColor,
            contentColor = CFTheme.colors.primaryTextColor,
            onClick = { eventHandler(PointDetailScreenEvent.ShareClick) }
        )

    }
}

/**
 * Each button only sends an event to eventHandler; this view keeps no state of its own.
 */
@Composable
fun TrustedNewPointButtonKitView(eventHandler: (PointDetailScreenEvent) -> Unit) {
    Row(
        modifier = Modifier
            .horizontalScroll(rememberScrollState())
            .fillMaxWidth()
            .padding(horizontal = 20.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
    ) {

        // Approving sets the status to newApproved at once.
        ButtonWithIcon(
            iconRes = R.drawable.ic_people,
            labelRes = R.string.i18n_point_detail_approve_btn_label,
            backgroundColor = CFTheme.colors.primaryButtonColor,
            contentColor = CFTheme.colors.secondaryTextColor,
            onClick = { eventHandler(PointDetailScreenEvent.SetStatus(PointStatusEnum.newApproved)) }
        )

        // Rejecting sets no status here: it only opens the reject alert, and any status change
        // happens after that.
        ButtonWithIcon(
            iconRes = R.drawable.ic_people_rejected,
            labelRes = R.string.i18n_point_detail_reject_btn_label,
            backgroundColor = CFTheme.colors.greyColor,
            contentColor = CFTheme.colors.primaryTextColor,
            onClick = { eventHandler(PointDetailScreenEvent.OpenRejectPointAlert) }
        )

        ButtonWithIcon(
            iconRes = R.drawable.ic_share,
            labelRes = R.string.i18n_point_detail_share_btn_label,
            backgroundColor = CFTheme.colors.greyColor,
            contentColor = CFTheme.colors.primaryTextColor,
            onClick = { eventHandler(PointDetailScreenEvent.ShareClick) }
        )

    }
}
