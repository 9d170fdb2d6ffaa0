/*
 * Shows three fixed monthly amounts (25, 50 and 100) side by side. The selection is read from
 * viewState, and each item's trailing lambda reports a SetAmount event, so the highlight moves
 * only after the handler's owner supplies a new viewState.
 */
package com.velvaro.cleanup.presentation.donate.subview

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.velvaro.cleanup.domain.donate.DonateScreenEvent
import com.velvaro.cleanup.domain.donate.DonateScreenViewState

@Composable
fun MonthlyView(
    modifier: Modifier = Modifier,
    viewState: DonateScreenViewState,
    eventHandler: (DonateScreenEvent) -> Unit
){
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.Top,
    ) {
        // Equal weights split the row evenly after the 12 dp gaps. An amount other than 25, 50 or
        // 100 leaves every item unselected.
        AmountItem(modifier = Modifier.weight(1f), amount = 25, isSelect = viewState.amount == 25){
            eventHandler(DonateScreenEvent.SetAmount(25))
        }
        AmountItem(modifier = Modifier.weight(1f), amount = 50, isSelect = viewState.amount == 50){
            eventHandler(DonateScreenEvent.SetAmount(50))
        }
        AmountItem(modifier = Modifier.weight(1f), amount = 100, isSelect = viewState.amount == 100){
            eventHandler(DonateScreenEvent.SetAmount(100))
        }
    }
}
