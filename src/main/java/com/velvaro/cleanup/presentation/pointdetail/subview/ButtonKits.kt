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
import com.velvaro.cleanup.domain.map.models.pointdetail.ButtonKitEnum
import com.velvaro.cleanup.domain.map.models.pointdetail.PointDetailScreenEvent
import com.velvaro.cleanup.ui.components.ButtonWithIcon
import com.velvaro.cleanup.ui.theme.CFTheme

@Composable
fun ButtonKits(buttonKitType: ButtonKitEnum, eventHandler: (PointDetailScreenEvent) -> Unit) {
    // Each enum constant maps to exactly one view, and Kotlin requires a when statement over an
    // enum to cover every constant, so a new ButtonKitEnum value will not compile until a branch
    // is added here.
    when (buttonKitType) {
        ButtonKitEnum.MyNewPointButtonKit -> {
            MyNewPointButtonKitView(eventHandler)
        }

        ButtonKitEnum.MyNewApprovedPointButtonKit -> {
            MyNewApprovedPointButtonKitView(eventHandler)
        }

        ButtonKitEnum.BasicNewApprovedPointButtonKit -> {
            BasicNewApprovedPointButtonKitView(eventHandler)
        }

        ButtonKitEnum.BasicChosenForCleanPointButtonKit -> {
            BasicChosenForCleanPointButtonKitView(eventHandler)
        }

        ButtonKitEnum.BasicCleanedPointButtonKit -> {
            BasicCleanedPointButtonKitView(eventHandler)
        }

        ButtonKitEnum.BasicCleanedApprovedPointButtonKit -> {
            BasicCleanedApprovedPointButtonKitView(eventHandler)
        }

        ButtonKitEnum.TrustedNewPointButtonKit -> {
            TrustedNewPointButtonKitView(eventHandler)
        }

        ButtonKitEnum.TrustedNewApprovedPointButtonKit -> {
            TrustedNewApprovedPointButtonKitView(eventHandler)
        }

        ButtonKitEnum.TrustedChosenForCleanPointButtonKit -> {
            TrustedChosenForCleanPointButtonKitView(eventHandler)
        }

        ButtonKitEnum.DriverChosenForCleanPointButtonKit -> {
            DriverChosenForCleanPointButtonKitView(eventHandler)
        }

        ButtonKitEnum.TrustedCleanedPointButtonKit -> {
            TrustedCleanedPointButtonKitView(eventHandler)
        }

        ButtonKitEnum.TrustedCleanedApprovedPointButtonKit -> {
            TrustedCleanedApprovedPointButtonKitView(eventHandler)
        }

        ButtonKitEnum.RejectedPointButtonKit -> {
            RejectedPointButtonKitView(eventHandler)
        }

        // This kit deliberately renders nothing, so the screen shows no button row for this state.
        ButtonKitEnum.EmptyPointButtonKit -> {}

        ButtonKitEnum.AdminsCleanedPointButtonKit -> {
            AdminsCleanedPointButtonKitView(eventHandler)
        }

        ButtonKitEnum.AdminsCleanedApprovedPointButtonKit -> {
            AdminsCleanedApprovedPointButtonKitView(eventHandler)
        }
    }
}


@Composable
fun MyNewPointButtonKitView(eventHandler: (PointDetailScreenEvent) -> Unit) {

    // The scroll is applied before the padding, so the 20dp edge inset scrolls with the buttons
    // instead of clipping them. Buttons that overflow the width scroll sideways rather than
    // wrapping.
    Row(
        modifier = Modifier
            .horizontalScroll(rememberScrollState())
            .fillMaxWidth()
            .padding(horizontal = 20.dp, vertical = 0.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.Top
    ) {

        ButtonWithIcon(
            R.drawable.ic_donate,
            R.string.i18n_point_detail_donate_btn_label,
            CFTheme.colors.primaryButtonColor,
            CFTheme.colors.secondaryTextColor,
            { eventHandler(PointDetailScreenEvent.DonateClick) },
        )

        // Delete only sends OpenDeletePointAlert, so removal waits for the alert rather than
        // happening on this tap.
        ButtonWithIcon(
            R.drawable.ic_delete,
            R.string.i18n_point_detail_delete_btn_label,
            CFTheme.colors.greyColor,
            CFTheme.colors.primaryTextColor,
            { eventHandler(PointDetailScreenEvent.OpenDeletePointAlert) },
        )
    }
}
