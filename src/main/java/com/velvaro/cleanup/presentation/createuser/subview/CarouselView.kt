package com.velvaro.cleanup.presentation.createuser.subview

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.unit.dp
import com.velvaro.cleanup.ui.theme.CFTheme

@Composable
fun CarouselView(
    avatarUrls: List<String>,
    scrollPosition: Int,
    onItemSelect: (String) -> Unit
) {
    val listState = rememberLazyListState()
    val screenWidthDp = LocalConfiguration.current.screenWidthDp
    val haptic = LocalHapticFeedback.current

    // Keyed on scrollPosition, so this runs on first composition and again only when the value
    // changes: the row then animates until that index is the first visible item, and passing the
    // same index again does nothing.
    LaunchedEffect(key1 = scrollPosition) {
        listState.animateScrollToItem(scrollPosition)
    }
    // Start padding centers a 96dp item. On a 360dp screen that is (360 - 96) / 2 = 132dp, with
    // end padding (360 - 31) / 2 = 164dp by integer division, so the last item can also reach the
    // first visible slot.
    LazyRow(
        modifier = Modifier
            .fillMaxWidth()
            .height(96.dp),
        state = listState,
        contentPadding = PaddingValues(
            start = ((screenWidthDp - 96) / 2).dp, top = 0.dp,
            end = ((screenWidthDp - 31) / 2).dp, bottom = 0.dp
        ),
        reverseLayout = false,
        horizontalArrangement = Arrangement.spacedBy(24.dp),
        verticalAlignment = Alignment.CenterVertically,
        flingBehavior = rememberSnapFlingBehavior(lazyListState = listState),
    ) {
        // URLs are used as item keys, so the list must not contain duplicates.
        itemsIndexed(avatarUrls, key = { _, item -> item }) { index, item ->
            // The item at the first visible index counts as the selected one
            val isSelect by remember { derivedStateOf { listState.firstVisibleItemIndex == index } }
            // This effect restarts whenever isSelect flips. Only the change to true reports the
            // URL and vibrates, so each snap onto a new item fires once, including index 0 on
            // first show.
            LaunchedEffect(isSelect) {
                if (isSelect) {
                    onItemSelect(item)
                    haptic.performHapticFeedback(HapticFeedbackType.LongPress)
                }
            }
            // The selected item grows to 96dp and the others shrink to 72dp, animated as selection
            // changes.
            val size by animateDpAsState(targetValue = if (isSelect) 96.dp else 72.dp, label = "animSize")

            DefaultAvatarItem(
                url = item,
                modifier = Modifier.size(size)
            )
        }
    }
}

@Preview
@Composable
private fun CarouselView_Preview() {
    // The preview composes only the theme, with no carousel inside.
    CFTheme {
    }
}
