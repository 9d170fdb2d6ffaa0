/*
 * Shows a payment summary as a modal bottom sheet, with a heading, the one-time donation amount
 * from the view state, a payment security note, a proceed button and a payment provider logo. The
 * caller owns the sheet state and the view state. The sheet only turns user actions into
 * DonateScreenEvent values through eventHandler: closing sends ClosePaymentDetail and the proceed
 * button sends ProceedPayment. What happens after each event is left to the caller's handler.
 */
package com.velvaro.cleanup.presentation.donate.subview

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.velvaro.cleanup.R
import com.velvaro.cleanup.domain.donate.DonateScreenEvent
import com.velvaro.cleanup.domain.donate.DonateScreenViewState
import com.velvaro.cleanup.ui.components.ButtonMain
import com.velvaro.cleanup.ui.components.CloseButton
import com.velvaro.cleanup.ui.theme.CFTheme

@Composable
@OptIn(ExperimentalMaterial3Api::class)
fun PaymentDetailDialog(
    viewState: DonateScreenViewState,
    sheetState: SheetState,
    eventHandler: (event: DonateScreenEvent) -> Unit,
) {
    // Swipe or scrim dismissal goes to the same ClosePaymentDetail event as the close button, so
    // both exits reach the handler the same way. An empty dragHandle removes the default handle,
    // and navigation-bar insets keep the bottom content clear of the system bar.
    ModalBottomSheet(
        onDismissRequest = { eventHandler(DonateScreenEvent.ClosePaymentDetail) },
        sheetState = sheetState,
        containerColor = CFTheme.colors.primaryBackground,
        contentColor = CFTheme.colors.primaryBackground,
        dragHandle = {},
        contentWindowInsets = { WindowInsets.navigationBars }
    ) {
        PaymentDetailDialogView(viewState, eventHandler)
    }
}

/**
 * Stacks the sheet body top to bottom. viewState.amount is the only field of the view state it
 * reads.
 */
@Composable
private fun PaymentDetailDialogView(
    viewState: DonateScreenViewState,
    eventHandler: (event: DonateScreenEvent) -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(CFTheme.colors.primaryBackground)
            .padding(20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Aligning this child to End overrides the column's Start alignment, so only the close
        // button sits at the right edge.
        CloseButton(
            modifier = Modifier
                .padding(top = 4.dp)
                .align(Alignment.End),
            onClick = {
                eventHandler(DonateScreenEvent.ClosePaymentDetail)
            },
        )

        // uppercase() runs after the string resource is resolved, so every translation is
        // upper-cased at display time with the default locale.
        Text(
            stringResource(R.string.i18n_payment_detail_label).uppercase(),
            color = CFTheme.colors.darkGreyColor,
            style = CFTheme.typography.semiBold12,
        )
        // Equal 12dp spacers around the divider space the heading and the amount row evenly.
        Spacer(modifier = Modifier.size(12.dp))
        HorizontalDivider(color = CFTheme.colors.greyColor)
        Spacer(modifier = Modifier.size(12.dp))

        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) makes the label take all space the amount text does not need, which
            // pushes the amount to the right edge.
            Text(
                stringResource(R.string.i18n_payment_one_time_donation_label),
                modifier = Modifier.weight(1f),
                color = CFTheme.colors.primaryTextColor,
                style = CFTheme.typography.semiBold14,
            )
            // The amount is joined onto the euro sign as text with no formatting, so an amount of
            // 10 shows as "€10".
            Text(
                "€" + viewState.amount,
                modifier = Modifier,
                color = CFTheme.colors.primaryTextColor,
                style = CFTheme.typography.semiBold16,
            )
        }

        Spacer(modifier = Modifier.size(12.dp))
        HorizontalDivider(color = CFTheme.colors.greyColor)
        Spacer(modifier = Modifier.size(16.dp))

        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // clip comes before background so the grey fill is drawn inside the 12dp rounded
            // corners of the 40dp square.
            Box(
                modifier = Modifier
                    .size(40.dp)
                    .clip(RoundedCornerShape(12.dp))
                    .background(CFTheme.colors.greyColor),
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    painterResource(R.drawable.ic_security_payments),
                    contentDescription = "Privacy icon",
                    tint = CFTheme.colors.primaryTextColor,
                )
            }

            Spacer(modifier = Modifier.width(12.dp))

            // weight(1f) holds the security texts to the width left after the icon and spacer, so
            // long translations wrap instead of overflowing the row.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    stringResource(R.string.i18n_payment_security_title),
                    color = CFTheme.colors.primaryTextColor,
                    style = CFTheme.typography.semiBold14,
                )
                Spacer(modifier = Modifier.height(2.dp))
                Text(
                    stringResource(R.string.i18n_payment_security_subtitle),
                    color = CFTheme.colors.primaryTextColor,
                    style = CFTheme.typography.normal12,
                )
            }
        }

        Spacer(modifier = Modifier.size(32.dp))

        // The button only sends ProceedPayment. It neither closes the sheet nor starts a payment
        // itself.
        ButtonMain(
            stringResource(R.string.i18n_payment_proceed_button_label),
            Modifier.fillMaxWidth(),
            backgroundColor = CFTheme.colors.primaryButtonColor,
            onClick = {
                eventHandler(DonateScreenEvent.ProceedPayment)
            },
        )

        Spacer(modifier = Modifier.size(16.dp))

        // Centred on its own through align, unlike the Start-aligned children above it.
        Image(
            painterResource(R.drawable.ic_stripe),
            contentDescription = "Stripe icon",
            modifier = Modifier.align(Alignment.CenterHorizontally)
        )
    }
}


@Preview(showSystemUi = true)
@Composable
private fun PaymentDetailDialogView_Preview() {
    CFTheme {
    }
}
