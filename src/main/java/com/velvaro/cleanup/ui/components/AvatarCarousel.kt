/*
 * Shows a swipeable row of circular avatar images loaded from URLs and reports the URL of the page
 * that becomes current. One pager state drives both the layout and a long-lived effect that
 * watches the current page. The effect compares that page with a remembered index and, only when
 * they differ, gives a haptic tick and calls back with the matching URL.
 */
package com.velvaro.cleanup.ui.components

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.velvaro.cleanup.ui.theme.CFTheme
import com.velvaro.cleanup.utils.pagerAnimation
import androidx.compose.foundation.shape.CircleShape

@Composable
fun AvatarCarousel(
    modifier: Modifier = Modifier,
    pageSize: Dp,
    urls: List<String>,
    onChange: (String) -> Unit,
) {
    // The page count is read from the list through a lambda, so a new list changes the count, and
    // an empty list shows no pages.
    val pagerState = rememberPagerState(pageCount = { urls.size })
    // Starting at 0 means the first emission (page 0) matches, so no callback fires until the user
    // leaves the first page.
    var currentPageIndex by remember { mutableIntStateOf(0) }
    val feedback = LocalHapticFeedback.current
    // The effect outlives recompositions, so it reads the newest list and callback through these.
    val currentUrls by rememberUpdatedState(urls)
    val currentOnChange by rememberUpdatedState(onChange)
    // Keyed on the pager state only, so new urls or onChange values do not restart the collector.
    LaunchedEffect(pagerState) {
        // Report only actual page changes, with a haptic tick
        snapshotFlow { pagerState.currentPage }.collect { page ->
            if (currentPageIndex != page) {
                feedback.performHapticFeedback(HapticFeedbackType.LongPress)
                currentPageIndex = page
                // For example, swiping from page 0 to page 2 sets the index to 2 and sends
                // currentUrls[2].
                currentOnChange(currentUrls[page])
            }

        }
    }
    HorizontalPager(
        state = pagerState,
        modifier = modifier,
        contentPadding = PaddingValues(horizontal = pageSize),
        verticalAlignment = Alignment.CenterVertically,
    ) { page ->
        Box(
            modifier = Modifier
                .pagerAnimation(pagerState, page)
                .size(pageSize)
                .clip(CircleShape)
                .border(1.dp, CFTheme.colors.greyColor, CircleShape)
                .padding(16.dp),
            contentAlignment = Alignment.Center,
        ) {
            val model = urls[page]
            AsyncImage(
                model = model,
                contentDescription = "Default avatar item",
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop,
            )
        }
    }
}
