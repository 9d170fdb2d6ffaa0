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

// Scrollable row of action buttons for a clean point; each button forwards its click to the handler.
@Composable
fun TrustedChosenForCleanPointButtonKitView(eventHandler: (PointDetailScreenEvent) -> Unit) = Row(
    Modifier
        .horizontalScroll(rememberScrollState())
        .fillMaxWidth()
        .padding(horizontal = 20.dp),
    Arrangement.spacedBy(12.dp),
    Alignment.Top,
) {
    // The cleaned-up action is listed first and is the only one with the primary button colour;
    // the grey buttons use the primary text colour instead of the secondary one.
    ButtonWithIcon(
        drawableId = R.drawable.ic_bottom_nav_photo,
        labelId = R.string.i18n_point_detail_cleaned_up_btn_label,
        iconBackgroundColor = CFTheme.colors.primaryButtonColor,
        labelColor = CFTheme.colors.secondaryTextColor,
        onClick = { eventHandler(PointDetailScreenEvent.CleanedUpClick) },
    )
    ButtonWithIcon(
        drawableId = R.drawable.ic_route,
        labelId = R.string.i18n_point_detail_route_btn_label,
        iconBackgroundColor = CFTheme.colors.blueColor,
        labelColor = CFTheme.colors.secondaryTextColor,
        onClick = { eventHandler(PointDetailScreenEvent.RouteClick) },
    )
    // Removing the point from cleaning sends no separate event: it sets the status back to
    // newApproved, so the handler treats it as an ordinary status change.
    ButtonWithIcon(
        drawableId = R.drawable.ic_people_rejected,
        labelId = R.string.i18n_point_detail_remove_from_cleaning_btn_label,
        iconBackgroundColor = CFTheme.colors.greyColor,
        labelColor = CFTheme.colors.primaryTextColor,
        onClick = { eventHandler(PointDetailScreenEvent.SetStatus(PointStatusEnum.newApproved)) },
    )
    // This click only requests the delete alert; this view never sends a delete event itself.
    ButtonWithIcon(
        drawableId = R.drawable.ic_delete,
        labelId = R.string.i18n_point_detail_delete_btn_label,
        iconBackgroundColor = CFTheme.colors.greyColor,
        labelColor = CFTheme.colors.primaryTextColor,
        onClick = { eventHandler(PointDetailScreenEvent.OpenDeletePointAlert) },
    )
    ButtonWithIcon(
        drawableId = R.drawable.ic_share,
        labelId = R.string.i18n_point_detail_share_btn_label,
        iconBackgroundColor = CFTheme.colors.greyColor,
        labelColor = CFTheme.colors.primaryTextColor,
        onClick = { eventHandler(PointDetailScreenEvent.ShareClick) },
    )
}
