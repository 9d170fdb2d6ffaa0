/*
 * Renders a one-time donation picker: three preset amount buttons and a wider custom button in one
 * row, with a numeric entry field shown below only while the amount is not a preset. The amount
 * lives solely in the DonateScreenViewState passed in, and every choice or keystroke is sent back
 * as DonateScreenEvent.SetAmount rather than changed locally. The only local state is the custom
 * button's highlight flag, which follows the incoming amount. Focus is released through the
 * keyboard's Done action.
 */
package com.velvaro.cleanup.presentation.donate.subview

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.velvaro.cleanup.R
import com.velvaro.cleanup.domain.donate.DonateScreenEvent
import com.velvaro.cleanup.domain.donate.DonateScreenViewState
import com.velvaro.cleanup.ui.theme.CFTheme
import com.velvaro.cleanup.utils.bounceClickable

import java.util.Locale

/**
 * The caller's modifier is applied to the button row, not the outer Column, so it sizes or pads
 * only the row.
 */
@Composable
fun OneTimeView(
    modifier: Modifier = Modifier,
    viewState: DonateScreenViewState,
    eventHandler: (event: DonateScreenEvent) -> Unit,
) {
    // Captured here so the text field's Done action can clear focus and dismiss the keyboard.
    val focusManager = LocalFocusManager.current
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = modifier,
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.Top
        ) {
            // Each preset takes an equal weight of 1 and is highlighted by comparing its fixed
            // value with viewState.amount, so at most one preset is highlighted at a time.
            AmountItem(
                modifier = Modifier.weight(1f),
                amount = 25,
                isSelect = viewState.amount == 25
            ) {
                eventHandler(DonateScreenEvent.SetAmount(25))
            }
            AmountItem(
                modifier = Modifier.weight(1f),
                amount = 50,
                isSelect = viewState.amount == 50
            ) {
                eventHandler(DonateScreenEvent.SetAmount(50))
            }
            AmountItem(
                modifier = Modifier.weight(1f),
                amount = 100,
                isSelect = viewState.amount == 100
            ) {
                eventHandler(DonateScreenEvent.SetAmount(100))
            }
            // Kept as local state rather than derived directly, so a tap can light the button at
            // once before the new amount comes back.
            var isSelect by remember {
                mutableStateOf(false)
            }
            // Re-runs only when the amount changes. For example, 50 makes it false, while 10 or 0
            // make it true because neither is a preset.
            LaunchedEffect(viewState.amount) {
                isSelect = viewState.amount !in listOf(25, 50, 100)
            }
            // Animates between the primary color and a half-transparent grey instead of switching
            // colors abruptly.
            val buttonColor by animateColorAsState(
                if (isSelect) {
                    CFTheme.colors.primaryButtonColor
                } else {
                    CFTheme.colors.greyColor.copy(alpha = 0.5f)
                },
                label = "colorAnimated"
            )
            // Weight 1.5 against 1 for each preset gives this button 1.5/4.5, a third of the row
            // width left after spacing.
            Box(
                modifier = Modifier
                    .weight(1.5f)
                    .bounceClickable {
                        // Tapping always resets the amount to 10, even if a custom amount was
                        // already typed. Setting the flag directly covers the case where the
                        // amount is already 10, because the effect above would not re-run then.
                        eventHandler(DonateScreenEvent.SetAmount(10))
                        isSelect = true
                    }
                    .clip(RoundedCornerShape(12.dp))
                    .background(color = buttonColor)
                    .padding(vertical = 12.dp),
                contentAlignment = Alignment.Center
            ) {
                // Text color changes in step with the background so the label stays readable on
                // the highlighted color.
                val textColor by animateColorAsState(
                    if (isSelect) {
                        CFTheme.colors.secondaryTextColor
                    } else {
                        CFTheme.colors.primaryTextColor
                    },
                    label = "animatedTextColor"
                )
                Text(
                    text = stringResource(id = R.string.i18n_donate_one_time_custom_btn_label),
                    color = textColor,
                    style = CFTheme.typography.semiBold16,
                )
            }
        }
        // Uses the same preset test as the effect, so the field appears whenever the amount is
        // custom. For example, amount 10 shows it and amount 25 fades it out.
        AnimatedVisibility(
            visible = (viewState.amount !in listOf(25, 50, 100)),
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            Box(
                modifier = Modifier
                    .padding(top = 12.dp)
                    .defaultMinSize(minHeight = 40.dp)
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(12.dp))
                    .background(color = CFTheme.colors.greyColor.copy(alpha = 0.5f))
                    .padding(horizontal = 15.dp),
                contentAlignment = Alignment.TopStart
            ) {
                // Locale.ROOT keeps the uppercasing the same on every device, avoiding
                // locale-specific case rules such as Turkish dotted i.
                Text(
                    text = stringResource(id = R.string.i18n_donate_amount_hint).uppercase(
                        Locale.ROOT
                    ),
                    modifier = Modifier.align(Alignment.CenterStart),
                    color = CFTheme.colors.darkGreyColor,
                    style = CFTheme.typography.semiBold14
                )
                // The 100dp start padding places the input to the right of the hint label, and
                // both are vertically centered on the start edge.
                Box(
                    modifier = Modifier
                        .align(Alignment.CenterStart)
                        .padding(start = 100.dp)
                        .height(40.dp)
                        .fillMaxWidth()
                        .background(color = Color.Transparent),
                    contentAlignment = Alignment.CenterStart
                ) {
                    // The field shows the current amount as text. Any input that does not parse as
                    // an Int, such as an empty field, "12a" or a value beyond Int range, is sent
                    // as 0, so clearing the field displays 0.
                    BasicTextField(
                        value = viewState.amount.toString(),
                        onValueChange = {
                            eventHandler(
                                DonateScreenEvent.SetAmount(
                                    it.toIntOrNull() ?: 0
                                )
                            )
                        },
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(vertical = 8.dp),
                        textStyle = CFTheme.typography.semiBold14.copy(textAlign = TextAlign.Start),
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                        keyboardActions = KeyboardActions(onDone = { focusManager.clearFocus() }),
                        singleLine = true,
                        cursorBrush = SolidColor(CFTheme.colors.primaryButtonColor.copy(alpha = 0.8f))
                    )
                }
            }
        }
    }
}

@Preview(name = "OneTimeView", device = Devices.PIXEL_4)
@Composable
private fun OneTimeView_Preview() {
    CFTheme {
        // An amount of 10 is not a preset, so the preview shows the custom button highlighted and
        // the entry field visible.
        OneTimeView(
            viewState = DonateScreenViewState(
                amount = 10
            )
        ) {}
    }
}
