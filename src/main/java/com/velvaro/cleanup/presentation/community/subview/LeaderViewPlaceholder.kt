/*
 * Draws a loading skeleton for a ranked list: ten rounded rows, each holding shimmering shapes in
 * a fixed left-to-right layout. Each shape is sized, clipped, then given the shimmer effect, and
 * the preview renders the skeleton inside CFTheme.
 */
package com.velvaro.cleanup.presentation.community.subview

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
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
fun LeaderViewPlaceholder() {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(bottom = 50.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // Ten 32dp rows with 12dp gaps take 10×32 + 9×12 = 428dp, plus the 50dp bottom padding.
        repeat(10) { // 모의 데이터 10개
            // Padding comes before clip and background, so the rounded background is inset 20dp on
            // each side instead of spanning the full width.
            Row(
                modifier = Modifier
                    .padding(horizontal = 20.dp) // 좌우 여백 설정
                    .height(32.dp) // 고정 높이 설정
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(12.dp))
                    .background(CFTheme.colors.primaryBackground), // 배경색 설정
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically

            ) {

                // Shimmer is applied after clip, so whatever it draws is cut to the circle.
                Box(
                    modifier = Modifier
                        .size(20.dp) // 고정 크기 설정 (1:1 비율 유지)
                        .clip(CircleShape)
                        .shimmer(true)
                )
                Spacer(modifier = Modifier.width(12.dp))
                // At 32dp this circle is as tall as the row, so it fills the row vertically.
                Box(
                    modifier = Modifier
                        .size(32.dp) // 고정 크기 설정 (1:1 비율 유지)
                        .clip(CircleShape)
                        .shimmer(true)
                )
                Spacer(modifier = Modifier.width(12.dp))
                // CircleShape on a 100×12dp box gives a pill with fully rounded 6dp ends.
                Box(
                    modifier = Modifier
                        .height(12.dp) // 고정 높이 설정
                        .width(100.dp) // 고정 너비 설정
                        .clip(CircleShape)
                        .shimmer(true)
                )
                // The shapes before this take 20+12+32+12+100 = 176dp, and the weighted spacer
                // fills the rest, pushing the last shape to the row's right edge.
                Spacer(modifier = Modifier.weight(1f))
                // With no end padding, this 16×8dp pill sits flush against the rounded right edge
                // of the row.
                Box(
                    modifier = Modifier
                        .size(16.dp, 8.dp)
                        .clip(CircleShape)
                        .shimmer(true)
                )
            }
        }
    }
}

@Preview(showBackground = true)
@Composable
private fun LeaderViewPlaceholder_Preview(){
    CFTheme {
        LeaderViewPlaceholder()
    }
}
