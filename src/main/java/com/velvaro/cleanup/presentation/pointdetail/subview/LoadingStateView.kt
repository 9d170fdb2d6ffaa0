/*
 * Draws a loading skeleton: a single column of fixed-size placeholder shapes with the shimmer
 * modifier, made of two text-like bars, a horizontal track under five evenly spaced circles, a
 * tall rounded card and a shorter rounded bar. It reads no data and keeps no state, so it looks
 * the same every time; the colors come from CFTheme, so it must be composed inside that theme.
 */
package com.velvaro.cleanup.presentation.pointdetail.subview

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.velvaro.cleanup.ui.theme.CFTheme
import com.velvaro.cleanup.utils.shimmer

@Composable
fun LoadingStateView(modifier: Modifier = Modifier) {
    Column {
        Spacer(modifier = Modifier.height(20.dp))
        Box(
            modifier = Modifier
                .padding(horizontal = 20.dp)
                .height(21.dp)
                .fillMaxWidth(.5f)
                .shimmer()
        )
        // The second bar is wider than the first (80% against 50% of the width), so the two read
        // as a short title and a longer subtitle.
        Spacer(modifier = Modifier.height(8.dp))
        Box(
            modifier = Modifier
                .padding(horizontal = 20.dp)
                .height(21.dp)
                .fillMaxWidth(.8f)
                .shimmer()
        )
        Spacer(modifier = Modifier.height(16.dp))
        // This 70dp box holds the track and the circles drawn on top of each other, and its height
        // also gives the gap above the card below, since no spacer follows it.
        Box(
            modifier = Modifier
                .padding(horizontal = 20.dp)
                .fillMaxWidth()
                .height(70.dp)
        ) {
            Box {
                // Top padding of 18dp plus half the 4dp height puts the track's middle 20dp down,
                // which is the center of the 40dp circles, so the line passes through them. The
                // 20dp end padding stops it at the last circle's center.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 18.dp, end = 20.dp)
                        .height(4.dp)
                        .background(CFTheme.colors.greyColor)
                ) {
                    // Fills the whole grey track, so the shimmering bar covers it from start to
                    // end.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .align(Alignment.CenterStart)
                            .height(4.dp)
                            .background(CFTheme.colors.primaryTextColor)
                            .shimmer()
                    )
                }
                // The caller's modifier is applied only to this row of circles, not to the outer
                // column.
                Row(
                    modifier = modifier
                ) {
                    Box(
                        modifier = Modifier
                            .size(40.dp)
                            .clip(CircleShape)
                            .shimmer()
                    )
                    // The four equal weights split the leftover row width evenly, so the five
                    // circles are evenly spaced, with the first and last at the row edges.
                    Spacer(modifier = Modifier.weight(1f))
                    Box(
                        modifier = Modifier
                            .size(40.dp)
                            .clip(CircleShape)
                            .shimmer()
                    )
                    Spacer(modifier = Modifier.weight(1f))
                    Box(
                        modifier = Modifier
                            .size(40.dp)
                            .clip(CircleShape)
                            .shimmer()
                    )
                    Spacer(modifier = Modifier.weight(1f))
                    Box(
                        modifier = Modifier
                            .size(40.dp)
                            .clip(CircleShape)
                            .shimmer()
                    )
                    Spacer(modifier = Modifier.weight(1f))
                    Box(
                        modifier = Modifier
                            .size(40.dp)
                            .clip(CircleShape)
                            .shimmer()
                    )
                }
            }
        }
        // The clip comes before the height, but it still clips to the final 223dp size, so all
        // four corners are rounded.
        Box(
            modifier = Modifier
                .padding(horizontal = 20.dp)
                .fillMaxWidth()
                .clip(RoundedCornerShape(12.dp))
                .height(223.dp)
                .shimmer()
        )
        Spacer(modifier = Modifier.height(16.dp))
        Box(
            modifier = Modifier
                .padding(horizontal = 20.dp)
                .fillMaxWidth()
                .clip(RoundedCornerShape(12.dp))
                .height(40.dp)
                .shimmer()
        )
        Spacer(modifier = Modifier.height(16.dp))
    }
}

/**
 * The preview wraps the view in CFTheme because the view reads CFTheme.colors.
 */
@Preview
@Composable
fun LoadingStateView_Preview() {
    CFTheme {
        LoadingStateView()
    }
}
