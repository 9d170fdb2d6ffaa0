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

// Scrollable row of action buttons for a trusted, newly approved point; each
// button reports its matching point-detail event to the supplied handler.
@Composable
fun TrustedNewApprovedPointButtonKitView(
    eventHandler: (PointDetailScreenEvent) -> Unit
) {
    // Padding follows horizontalScroll, so the 20dp side insets sit inside the scrolled content
    // and scroll off with the buttons. Buttons are spaced 12dp apart and laid out in call order.
    Row(
        modifier = Modifier
            .horizontalScroll(state = rememberScrollState())
            .fillMaxWidth()
            .padding(horizontal = 20.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.Top
    ) {
        // This is the only button using the primary button color, marking it as the main action.
        ButtonWithIcon(
            iconId = R.drawable.ic_bottom_nav_photo,
            textId = R.string.i18n_point_detail_cleaned_up_btn_label,
            backgroundColor = CFTheme.colors.primaryButtonColor,
            contentColor = CFTheme.colors.secondaryTextColor,
            onClick = {
                eventHandler.invoke(PointDetailScreenEvent.CleanedUpClick)
            }
        )
        ButtonWithIcon(
            iconId = R.drawable.ic_route,
            textId = R.string.i18n_point_detail_route_btn_label,
            backgroundColor = CFTheme.colors.blueColor,
            contentColor = CFTheme.colors.secondaryTextColor,
            onClick = {
                eventHandler.invoke(PointDetailScreenEvent.RouteClick)
            }
        )
        // Sends a status change to chosenForClean, not a dedicated click event as the first two
        // buttons do.
        ButtonWithIcon(
            iconId = R.drawable.ic_people,
            textId = R.string.i18n_point_detail_add_to_cleaning_btn_label,
            backgroundColor = CFTheme.colors.greyColor,
            contentColor = CFTheme.colors.primaryTextColor,
            onClick = {
                eventHandler.invoke(PointDetailScreenEvent.SetStatus(PointStatusEnum.chosenForClean))
            }
        )
        // Sends a status change back to PointStatusEnum.new, the opposite of the previous button's
        // change.
        ButtonWithIcon(
            iconId = R.drawable.ic_people_rejected,
            textId = R.string.i18n_point_detail_revert_to_new_btn_label,
            backgroundColor = CFTheme.colors.greyColor,
            contentColor = CFTheme.colors.primaryTextColor,
            onClick = {
                eventHandler.invoke(PointDetailScreenEvent.SetStatus(PointStatusEnum.new))
            }
        )
        // Delete does not act directly: it only asks for the delete confirmation alert, and the
        // handler decides what happens next.
        ButtonWithIcon(
            iconId = R.drawable.ic_delete,
            textId = R.string.i18n_point_detail_delete_btn_label,
            backgroundColor = CFTheme.colors.greyColor,
            contentColor = CFTheme.colors.primaryTextColor,
            onClick = {
                eventHandler.invoke(PointDetailScreenEvent.OpenDeletePointAlert)
            }
        )
        ButtonWithIcon(
            iconId = R.drawable.ic_share,
            textId = R.string.i18n_point_detail_share_btn_label,
            backgroundColor = CFTheme.colors.greyColor,
            contentColor = CFTheme.colors.primaryTextColor,
            onClick = {
                eventHandler.invoke(PointDetailScreenEvent.ShareClick)
            }
        )
    }
}
