/*
 * Shows the map screen's points as a full-screen grey panel that switches between an empty-state
 * message and a scrolling list of point cards. What is shown depends only on the
 * MapScreenViewState passed in, and the composable keeps no state of its own. Taps on a card or on
 * its photo become MapScreenEvent values sent up through eventHandler, so the caller decides what
 * they do.
 */
package com.velvaro.cleanup.presentation.map.subview

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.velvaro.cleanup.R
import com.velvaro.cleanup.domain.map.models.map.MapScreenEvent
import com.velvaro.cleanup.domain.map.models.map.MapScreenViewState
import com.velvaro.cleanup.ui.components.PointInfoItemView
import com.velvaro.cleanup.ui.theme.CFTheme
import com.velvaro.cleanup.ui.theme.CFTypography

@Composable
fun ListOfPointView(
    viewState: MapScreenViewState,
    eventHandler: (MapScreenEvent) -> Unit
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(CFTheme.colors.greyColor),
        contentAlignment = Alignment.TopStart
    ) {
        // The message appears only when there are no points and loading has finished. With no
        // points and isLoading true, neither child is shown and only the grey background is
        // visible.
        AnimatedVisibility(
            visible = viewState.points.isNotEmpty().not() && !viewState.isLoading,
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(CFTheme.colors.primaryBackground)
            ) {
                // The 60dp horizontal padding narrows the centred text so that a long message
                // wraps instead of running edge to edge.
                Text(
                    modifier = Modifier
                        .align(Alignment.Center)
                        .padding(horizontal = 60.dp),
                    text = stringResource(id = R.string.i18n_map_search_empty_title),
                    style = CFTheme.typography.semiBold16,
                    color = CFTheme.colors.primaryTextColor,
                    textAlign = TextAlign.Center
                )
            }
        }
        // This depends only on points being non-empty, so it ignores isLoading. Its condition
        // excludes the first block's, so the message and the list never fade in together.
        AnimatedVisibility(
            visible = viewState.points.isNotEmpty(),
            enter = fadeIn(),
            exit = fadeOut(),
        ) {
            // Because of the 148dp top content padding, the first card starts well below the top
            // edge, yet scrolled items can still move up into that area.
            LazyColumn(
                modifier = Modifier
                    .fillMaxSize(),
                contentPadding = PaddingValues(start = 20.dp, top = 148.dp, bottom = 50.dp, end = 20.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // No key is given, so each item is identified by its position in points.
                items(viewState.points) {
                    // The clip is applied before the background, so the background is drawn inside
                    // the 12dp rounded corners of each fixed 96dp card.
                    PointInfoItemView(
                        modifier = Modifier
                            .height(96.dp)
                            .clip(RoundedCornerShape(12.dp))
                            .background(CFTheme.colors.primaryBackground),
                        model = it,
                        onPhotoClick = {
                            eventHandler(
                                MapScreenEvent.OnPhotoClick(it)
                            )
                        },
                        onItemClick = {
                            eventHandler(
                                MapScreenEvent.OnPointItemClick(it)
                            )
                        }
                    )
                }
            }
        }
    }
}
