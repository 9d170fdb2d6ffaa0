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
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.velvaro.cleanup.R
import com.velvaro.cleanup.data.map.models.PointStatusEnum
import com.velvaro.cleanup.domain.map.models.pointdetail.PointDetailScreenEvent
import com.velvaro.cleanup.ui.components.ButtonWithIcon
import com.velvaro.cleanup.ui.theme.CFTheme

// Admin button row for a cleaned point: approve, revert to needs cleaning, route and delete.
@Composable
fun AdminsCleanedPointButtonKitView(eventHandler: (PointDetailScreenEvent) -> Unit){
    // The row scrolls horizontally so all four buttons stay reachable when they are wider than the
    // screen. The padding comes after the scroll, so the 20dp inset scrolls with the content.
    Row(
        modifier = Modifier
            .horizontalScroll(rememberScrollState())
            .fillMaxWidth()
            .padding(horizontal = 20.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.Top
    ) {
        // Approving moves the point to cleanedApproved through the same SetStatus event used for
        // reverting.
        ButtonWithIcon(
            drawableId = R.drawable.ic_people,
            labelId = R.string.i18n_point_detail_approve_btn_label,
            backgroundColor = CFTheme.colors.primaryButtonColor,
            textColor = CFTheme.colors.secondaryTextColor,
            onClick = { eventHandler(
                PointDetailScreenEvent.SetStatus(
                    PointStatusEnum.cleanedApproved
                )
            ) },
        )
        // Reverting sends the newApproved status. The label is the only place that calls this
        // "needs cleaning".
        ButtonWithIcon(
            drawableId = R.drawable.ic_people_rejected,
            labelId = R.string.i18n_point_detail_revert_to_needs_cleaning_btn_label,
            backgroundColor = CFTheme.colors.greyColor,
            textColor = CFTheme.colors.primaryTextColor,
            onClick = { eventHandler(
                PointDetailScreenEvent.SetStatus(
                    PointStatusEnum.newApproved
                )
            ) },
        )

        ButtonWithIcon(
            drawableId = R.drawable.ic_route,
            labelId = R.string.i18n_point_detail_route_btn_label,
            backgroundColor = CFTheme.colors.blueColor,
            textColor = CFTheme.colors.secondaryTextColor,
            onClick = { eventHandler(PointDetailScreenEvent.RouteClick) },
        )
        // Only raises the delete-alert event. Nothing is deleted from this view.
        ButtonWithIcon(
            drawableId = R.drawable.ic_delete,
            labelId = R.string.i18n_point_detail_delete_btn_label,
            backgroundColor = CFTheme.colors.greyColor,
            textColor = CFTheme.colors.primaryTextColor,
            onClick = { eventHandler(PointDetailScreenEvent.OpenDeletePointAlert) },
        )
    }
}

@Preview
@Composable
fun ButtonKits_Preview() {
    // Wrapped in CFTheme because every button reads CFTheme.colors. The empty handler makes taps
    // no-ops.
    CFTheme {
        AdminsCleanedPointButtonKitView(eventHandler = {})
    }
}
