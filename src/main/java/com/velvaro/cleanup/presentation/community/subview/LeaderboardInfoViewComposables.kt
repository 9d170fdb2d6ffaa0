package com.velvaro.cleanup.presentation.community.subview

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.velvaro.cleanup.domain.community.models.Rewards
import com.velvaro.cleanup.ui.theme.CFTheme

// Sample content for previewing the leaderboard info block.
internal val leaderboardInfoViewPreviewContent: @Composable () -> Unit = {
    LeaderboardInfoView(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                color = CFTheme.colors.greyColor.copy(
                    alpha = 0.5f
                )
            )
            .padding(
                start = 20.dp,
                top = 24.dp,
                end = 20.dp,
                bottom = 32.dp
            ),
        model = Rewards(),
    )
}
