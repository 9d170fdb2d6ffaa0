package com.velvaro.cleanup.presentation.pointdetail.subview

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.velvaro.cleanup.R
import com.velvaro.cleanup.domain.map.models.pointdetail.PointDetailScreenEvent
import com.velvaro.cleanup.ui.components.ButtonWithIcon
import com.velvaro.cleanup.ui.theme.CFTheme

// Lays out the point detail action buttons in a horizontally scrolling row
// and routes each button click to the event handler.
@Composable
fun MyNewApprovedPointButtonKitView(
    eventHandler: (PointDetailScreenEvent) -> Unit
) {
    // Because padding comes after horizontalScroll, the 20dp edge inset is part of the scrolled
    // content and scrolls away with the buttons.
    Row(
        modifier = Modifier
            .horizontalScroll(rememberScrollState())
            .fillMaxWidth()
            .padding(horizontal = 20.dp),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        // Each click lambda is remembered keyed on eventHandler, so the button gets the same
        // instance across recompositions and is rebuilt only when a different handler is passed
        // in. The same pattern applies to every button below.
        ButtonWithIcon(
            icon = R.drawable.ic_bottom_nav_photo,
            labelResId = R.string.i18n_point_detail_cleaned_up_btn_label,
            backgroundColor = CFTheme.colors.primaryButtonColor,
            foregroundColor = CFTheme.colors.secondaryTextColor,
            action = remember(eventHandler) { { eventHandler(PointDetailScreenEvent.CleanedUpClick) } }
        )
        ButtonWithIcon(
            icon = R.drawable.ic_donate,
            labelResId = R.string.i18n_point_detail_donate_btn_label,
            backgroundColor = CFTheme.colors.greyColor,
            foregroundColor = CFTheme.colors.primaryTextColor,
            action = remember(eventHandler) { { eventHandler(PointDetailScreenEvent.DonateClick) } }
        )
        ButtonWithIcon(
            icon = R.drawable.ic_share,
            labelResId = R.string.i18n_point_detail_share_btn_label,
            backgroundColor = CFTheme.colors.greyColor,
            foregroundColor = CFTheme.colors.primaryTextColor,
            action = remember(eventHandler) { { eventHandler(PointDetailScreenEvent.ShareClick) } }
        )
        ButtonWithIcon(
            icon = R.drawable.ic_route,
            labelResId = R.string.i18n_point_detail_route_btn_label,
            backgroundColor = CFTheme.colors.blueColor,
            foregroundColor = CFTheme.colors.secondaryTextColor,
            action = remember(eventHandler) { { eventHandler(PointDetailScreenEvent.RouteClick) } }
        )
        // The delete button only emits OpenDeletePointAlert. The handler decides what happens
        // next, so this row never deletes the point directly.
        ButtonWithIcon(
            icon = R.drawable.ic_delete,
            labelResId = R.string.i18n_point_detail_delete_btn_label,
            backgroundColor = CFTheme.colors.greyColor,
            foregroundColor = CFTheme.colors.primaryTextColor,
            action = remember(eventHandler) { { eventHandler(PointDetailScreenEvent.OpenDeletePointAlert) } }
        )
    }
}
