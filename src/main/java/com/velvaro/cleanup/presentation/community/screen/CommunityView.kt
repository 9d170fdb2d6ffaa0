/*
 * Renders the community leaderboard screen from a single view state and reports taps upward
 * through the event callback, keeping no state of its own beyond scroll position. A scrolling
 * column stacks the header, then either a loading placeholder or the faded-in leader list. The
 * list shows up to ten leaders, then a divider and the final leader if more exist, then a rewards
 * info card when reward points are configured.
 */
package com.velvaro.cleanup.presentation.community.screen

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.velvaro.cleanup.domain.community.models.CommunityScreenEvent
import com.velvaro.cleanup.domain.community.models.CommunityScreenViewState
import com.velvaro.cleanup.presentation.community.subview.HeaderView
import com.velvaro.cleanup.presentation.community.subview.LeaderViewItem
import com.velvaro.cleanup.presentation.community.subview.LeaderViewPlaceholder
import com.velvaro.cleanup.presentation.community.subview.LeaderboardInfoView
import com.velvaro.cleanup.ui.theme.CFTheme

/**
 * Tapping any of the first ten leaders sends OpenUserDetailDialog with that leader's id;
 * everything else is driven purely by viewState.
 */
@Composable
fun CommunityView(
    viewState: CommunityScreenViewState,
    eventHandler: (CommunityScreenEvent) -> Unit,
) {
    Box(
        modifier = Modifier.fillMaxSize()
            .background(CFTheme.colors.primaryBackground),
        contentAlignment = Alignment.Center,
    )
    {
        // The whole stack scrolls as one, since the leaders are laid out in a plain Column rather
        // than a lazy list, so every item is composed at once.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The header receives the full view state rather than a slice of it.
            HeaderView(viewState)
            Spacer(modifier = Modifier.height(12.dp))
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The placeholder appears and disappears instantly, while the real content fades
                // in, so when loading ends the placeholder is gone before the list finishes fading
                // in.
                if (viewState.isLoading) {
                    LeaderViewPlaceholder()
                }
                AnimatedVisibility(
                    visible = !viewState.isLoading,
                    enter = fadeIn(),
                    exit = fadeOut(),
                ) {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(bottom = 50.dp),
                        verticalArrangement = Arrangement.spacedBy(12.dp),
                        horizontalAlignment = Alignment.Start,
                    ) {
                        // First ten leaders; a longer list also shows its last entry below a divider icon
                        viewState.leaders.take(10).forEach { leader ->
                            key(leader.id)
                            {
                                // Wrapping each item in key(leader.id) ties its composition state
                                // to the leader rather than to its position, so a reordered list
                                // does not carry state over to the wrong row.
                                LeaderViewItem(
                                    model = leader,
                                    onItemClick = {
                                        eventHandler(CommunityScreenEvent.OpenUserDetailDialog(leader.id))
                                    },
                                )
                            }
                        }
                        val lastLeader = viewState.leaders.lastOrNull()
                        // Example: with 11 leaders, indices 0–9 render above, then the divider,
                        // then index 10; with exactly 10, nothing extra is drawn. The null check
                        // also lets lastLeader be used as non-null.
                        if (viewState.leaders.size > 10 && lastLeader != null) {
                            // The 20dp box padding plus the icon's 36dp start padding place the
                            // divider 56dp from the edge.
                            Box(
                                modifier = Modifier.padding(horizontal = 20.dp)
                                    .fillMaxWidth(),
                                contentAlignment = Alignment.TopStart,
                            ) {
                                Icon(
                                    imageVector = Icons.Default.MoreVert,
                                    contentDescription = "Divider icon",
                                    modifier = Modifier.padding(start = 36.dp),
                                    tint = CFTheme.colors.darkGreyColor,
                                )
                            }
                            // No click handler is passed for this trailing entry.
                            LeaderViewItem(
                                model = lastLeader,
                            )
                        }
                        // If meta or rewards is null, the info card is skipped entirely; inside
                        // run, this is the rewards object.
                        viewState.meta?.rewards?.run {
                            val totalCount = addPoint + cleanPoint + visitCleanPoint
                            // Example: points 5, 0 and 2 sum to 7, so the card shows; all zero
                            // hides it along with its spacer.
                            if (totalCount > 0) {
                                Spacer(modifier = Modifier.height(20.dp))
                                LeaderboardInfoView(
                                    modifier = Modifier
                                        .padding(horizontal = 20.dp)
                                        .fillMaxWidth()
                                        .clip(RoundedCornerShape(12.dp))
                                        .background(CFTheme.colors.greyColor.copy(alpha = 0.5f))
                                        .padding(start = 20.dp, top = 24.dp, end = 20.dp, bottom = 32.dp),
                                    model = this,
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}

@Preview(showBackground = true, widthDp = 360, heightDp = 640)
@Composable
private fun CommunityView_Preview() {
    CFTheme {
        // The preview uses a non-loading state with the remaining fields left at their defaults
        // and a no-op event handler.
        CommunityView(CommunityScreenViewState(isLoading = false), {})
    }
}
