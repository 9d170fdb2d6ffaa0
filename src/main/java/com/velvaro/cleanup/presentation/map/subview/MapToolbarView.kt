/*
 * Draws the map screen's top bar: a two-segment tab switch with a sliding highlight, a search
 * field, a filter button with a count badge, and a fading shadow strip underneath. The highlighted
 * segment follows currentPage. Taps on either segment only report index 0 or 1 through onTabClick,
 * so the caller owns the page and must pass the new value back for the highlight to move. Search
 * text is held in local remembered state, and each edit is also forwarded as
 * MapScreenEvent.SetSearchText through eventHandler. The filter button sends OpenFilterDialog, and
 * the badge reads only viewState.filterCount.
 */
package com.velvaro.cleanup.presentation.map.subview

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.List
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.velvaro.cleanup.R
import com.velvaro.cleanup.domain.map.models.map.MapScreenEvent
import com.velvaro.cleanup.domain.map.models.map.MapScreenViewState
import com.velvaro.cleanup.ui.theme.CFTheme
import com.velvaro.cleanup.utils.bounceClickable
import com.velvaro.cleanup.utils.clickableWithHaptic

/**
 * currentPage 0 puts the highlight on the left segment, and any other value puts it on the right.
 * onTabClick defaults to a no-op, so the segments do nothing when tapped unless the caller
 * supplies it.
 */
@Composable
fun MapToolbarView(
    viewState: MapScreenViewState,
    currentPage: Int,
    eventHandler: (MapScreenEvent) -> Unit,
    onTabClick: (Int) -> Unit = {},
) {
    Column {
        // The height is applied before statusBarsPadding, so the status bar inset is taken out of
        // the fixed 132dp rather than added to it, and the tab bar and search row share what is
        // left.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .height(132.dp)
                .background(CFTheme.colors.primaryBackground)
                .statusBarsPadding()
        ) {
            // The segmented track is 32dp tall with 20dp side margins, and its 2dp inner padding
            // leaves 28dp, the exact height of the highlight pill, so the pill sits 2dp inside the
            // track on every side.
            Box(
                modifier = Modifier
                    .padding(top = 8.dp)
                    .padding(horizontal = 20.dp)
                    .height(32.dp)
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(12.dp))
                    .background(CFTheme.colors.greyColor)
                    .padding(2.dp),
                contentAlignment = Alignment.TopStart
            ) {
                val configuration = LocalConfiguration.current
                // screenWidthDp is an Int, so the segment arithmetic below is integer math and odd
                // widths are truncated.
                val screenWidth = configuration.screenWidthDp

                // Half of the tab bar width without its 20dp horizontal padding on each side
                val segmentWidth = (screenWidth - 40) / 2

                // Worked example for a 360dp screen: segmentWidth is (360 - 40) / 2 = 160, so the
                // target is 0dp or 156dp. At 156dp the 160dp-wide pill ends at 316dp, which is the
                // track's inner width (320 minus the 2dp padding on both sides), so it lands flush
                // with the right edge.
                val animatedOffset by animateDpAsState(
                    targetValue = if (currentPage == 0) 0.dp else (segmentWidth - 4).dp,
                    label = "Anim offset"
                )
                // The pill is placed before the label Row, so it draws behind the labels.
                // animatedOffset is read inside the offset lambda, which runs at placement, so
                // each animation frame repositions the pill.
                Box(
                    modifier = Modifier
                        .offset {
                            IntOffset(
                                x = animatedOffset.roundToPx(),
                                y = 0
                            )
                        }
                        .width(segmentWidth.dp)
                        .height(28.dp)
                        .clickable(enabled = false, onClick = {})
                        .clip(RoundedCornerShape(12.dp))
                        .background(CFTheme.colors.primaryBackground)
                )

                // The labels fill the whole track and split it evenly with weight(1f), so each
                // tappable half lines up with one of the pill's two positions.
                Row(
                    modifier = Modifier.fillMaxSize(),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The left half reports index 0. The pill does not move here, only when a new
                    // currentPage comes back from the caller.
                    Row(
                        modifier = Modifier
                            .weight(1f)
                            .clickableWithHaptic { onTabClick(0) },
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Icon(
                            painter = painterResource(R.drawable.ic_map),
                            contentDescription = "Icon map"
                        )
                        Spacer(modifier = Modifier.width(4.dp))
                        Text(
                            text = stringResource(R.string.i18n_map_tab_label),
                            style = CFTheme.typography.semiBold14,
                            color = CFTheme.colors.primaryTextColor
                        )
                    }
                    // The right half reports index 1, which moves the pill to its right position
                    // once the caller passes it back.
                    Row(
                        modifier = Modifier
                            .weight(1f)
                            .clickableWithHaptic { onTabClick(1) },
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Icon(
                            imageVector = Icons.AutoMirrored.Filled.List,
                            contentDescription = ""
                        )
                        Spacer(modifier = Modifier.width(4.dp))
                        Text(
                            text = stringResource(R.string.i18n_map_list_tab_label),
                            style = CFTheme.typography.semiBold14,
                            color = CFTheme.colors.primaryTextColor
                        )
                    }
                }
            }
            Spacer(modifier = Modifier.height(5.dp))

            // Bottom alignment lines up the 40dp search box with the bottom of the 43dp filter
            // box, and the extra 3dp above is where the badge overhangs.
            Row(
                modifier = Modifier.padding(horizontal = 20.dp),
                verticalAlignment = Alignment.Bottom
            ) {
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .height(40.dp)
                        .clip(RoundedCornerShape(12.dp))
                        .background(CFTheme.colors.greyColor)
                ) {
                    // The text is kept in remembered local state and is never read from viewState,
                    // so it is the only source of what the field shows.
                    var text by remember { mutableStateOf("") }
                    // The hint is drawn under the Row only while the text is empty. Its 44dp start
                    // inset equals the search icon's 12dp padding plus its 20dp width plus 12dp
                    // padding, so the hint starts where typed text does.
                    if (text.isEmpty()) {
                        Box(
                            modifier = Modifier
                                .align(Alignment.Center)
                                .fillMaxSize()
                                .clip(RoundedCornerShape(82.dp))
                                .padding(start = 44.dp),
                            contentAlignment = Alignment.CenterStart

                        ) {
                            Text(
                                stringResource(R.string.i18n_map_search_hint),
                                style = CFTheme.typography.normal14,
                                color = CFTheme.colors.primaryTextColor.copy(alpha = 0.4f),
                                textAlign = TextAlign.Start
                            )
                        }
                    }
                    // Left to right, the Row holds the search icon, the text field, which takes
                    // the remaining width, and an optional clear button.
                    Row(
                        modifier = Modifier.fillMaxSize(),
                        verticalAlignment = Alignment.Top
                    ) {
                        Box(
                            modifier = Modifier
                                .align(Alignment.CenterVertically)
                                .padding(horizontal = 12.dp)
                                .size(width = 20.dp, height = 19.dp),
                            contentAlignment = Alignment.Center
                        ) {
                            Icon(
                                imageVector = Icons.Default.Search,
                                contentDescription = "Search icon",
                                tint = CFTheme.colors.primaryTextColor
                            )
                        }

                        // Each edit updates the local text first and then forwards the same
                        // string, so the screen receives every intermediate value, not only a
                        // final query.
                        BasicTextField(
                            value = text,
                            onValueChange = { input ->
                                text = input
                                eventHandler(MapScreenEvent.SetSearchText(input))
                            },
                            textStyle = CFTheme.typography.normal14,
                            keyboardOptions = KeyboardOptions(capitalization = KeyboardCapitalization.Sentences),
                            singleLine = true,
                            modifier = Modifier
                                .align(Alignment.CenterVertically)
                                .weight(1f)
                                .height(40.dp)
                                .padding(top = 12.dp),
                            cursorBrush = SolidColor(CFTheme.colors.primaryTextColor.copy(alpha = 0.4f))
                        )
                        // The clear button needs non-whitespace text. A field holding only spaces
                        // hides the hint, because it is not empty, and also shows no clear button.
                        if (text.isNotBlank()) {
                            // The text is reset before the event is built, so SetSearchText
                            // carries the now-empty string and the screen's search state is
                            // cleared together with the field.
                            IconButton(onClick = {
                                text = ""
                                eventHandler(MapScreenEvent.SetSearchText(text))
                            }) {}
                        }
                    }
                }
                Spacer(modifier = Modifier.width(8.dp))
                // The outer 45 by 43dp box is the tap target, shrinking to 0.95 while pressed. The
                // 40dp square sits in its bottom-end corner, leaving a 5dp left and 3dp top margin
                // that the badge overlaps.
                Box(
                    modifier = Modifier
                        .size(width = 45.dp, height = 43.dp)
                        .bounceClickable(scale = 0.95f, onClick = {
                            eventHandler(MapScreenEvent.OpenFilterDialog)
                        })
                ) {
                    Box(
                        modifier = Modifier
                            .align(Alignment.BottomEnd)
                            .size(40.dp)
                            .clip(RoundedCornerShape(12.dp))
                            .background(CFTheme.colors.greyColor),
                        contentAlignment = Alignment.Center
                    ) {
                        Icon(
                            painterResource(R.drawable.ic_filters),
                            contentDescription = "Filters icon"
                        )
                    }
                    // The badge appears only for a positive count. It is a 16dp circle in the
                    // outer box's top-end corner, so it covers the square's upper right corner.
                    if (viewState.filterCount > 0) {
                        Box(
                            modifier = Modifier
                                .align(Alignment.TopEnd)
                                .size(16.dp)
                                .clip(CircleShape)
                                .background(CFTheme.colors.primaryButtonColor),
                            contentAlignment = Alignment.Center
                        ) {
                            Text(
                                text = viewState.filterCount.toString(),
                                style = TextStyle(
                                    fontSize = 10.sp,
                                    fontWeight = FontWeight.Bold,
                                    color = CFTheme.colors.secondaryTextColor
                                )
                            )
                        }
                    }
                }
            }
        }

        // This 20dp strip sits below the header and fades from primaryTextColor at 12% alpha to
        // transparent, so it reads as a shadow cast on the content underneath.
        Box(
            modifier = Modifier
                .height(20.dp)
                .fillMaxWidth()
                .background(
                    brush = Brush.verticalGradient(
                        colors = listOf(
                            CFTheme.colors.primaryTextColor.copy(alpha = 0.12f),
                            Color.Transparent
                        )
                    )
                )
        )
    }
}

/**
 * The preview uses a default MapScreenViewState with page 0 selected and no-op handlers, so its
 * tabs, search and filter do not respond.
 */
@Preview
@Composable
private fun MapToolbarView_Preview() {
    CFTheme {
        MapToolbarView(MapScreenViewState(), 0, {}, {})
    }
}
