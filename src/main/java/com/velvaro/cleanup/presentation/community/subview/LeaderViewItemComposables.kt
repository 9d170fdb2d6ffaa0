package com.velvaro.cleanup.presentation.community.subview

import androidx.compose.runtime.Composable
import com.velvaro.cleanup.domain.community.models.LeaderModel

// Sample content for previewing a single leaderboard row.
internal val leaderViewItemPreviewContent: @Composable () -> Unit = {
    LeaderViewItem(
        LeaderModel(
            id = "fff",
            location = 1,
            username = "Alex",
            avatarVariants = "url",
            remainingAchievementCount = 180,
            isYou = true,
        ),
        {},
    )
}
