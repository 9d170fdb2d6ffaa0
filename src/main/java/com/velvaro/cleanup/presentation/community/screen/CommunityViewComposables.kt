package com.velvaro.cleanup.presentation.community.screen

import androidx.compose.runtime.Composable
import com.velvaro.cleanup.domain.community.models.CommunityScreenViewState
import com.velvaro.cleanup.domain.community.models.LeaderModel

// Sample leaderboard content for previewing the community screen.
internal val communityViewPreviewContent: @Composable () -> Unit = {
    CommunityView(
        CommunityScreenViewState(
            false,
            listOf(
                LeaderModel(
                    id = "1",
                    location = 1,
                    username = "Alex",
                    avatarVariants = "url",
                    remainingAchievementCount = 180,
                    isYou = false,
                ),
                LeaderModel(
                    id = "2",
                    location = 2,
                    username = "Alex",
                    avatarVariants = "url",
                    remainingAchievementCount = 180,
                    isYou = false,
                ),
                LeaderModel(
                    id = "3",
                    location = 3,
                    username = "Alex",
                    avatarVariants = "url",
                    remainingAchievementCount = 180,
                    isYou = false,
                ),
                LeaderModel(
                    id = "4",
                    location = 4,
                    username = "Alex",
                    avatarVariants = "url",
                    remainingAchievementCount = 180,
                    isYou = false,
                ),
                LeaderModel(
                    id = "5",
                    location = 5,
                    username = "6",
                    avatarVariants = "url",
                    remainingAchievementCount = 180,
                    isYou = false,
                ),
                LeaderModel(
                    id = "6",
                    location = 6,
                    username = "Alex",
                    avatarVariants = "url",
                    remainingAchievementCount = 180,
                    isYou = false,
                ),
                LeaderModel(
                    id = "7",
                    location = 7,
                    username = "9",
                    avatarVariants = "url",
                    remainingAchievementCount = 180,
                    isYou = false,
                ),
                LeaderModel(
                    id = "8",
                    location = 8,
                    username = "Alex",
                    avatarVariants = "url",
                    remainingAchievementCount = 180,
                    isYou = false,
                ),
                LeaderModel(
                    id = "9",
                    location = 9,
                    username = "Alex",
                    avatarVariants = "url",
                    remainingAchievementCount = 180,
                    isYou = false,
                ),
                LeaderModel(
                    id = "10",
                    location = 10,
                    username = "Alex",
                    avatarVariants = "url",
                    remainingAchievementCount = 180,
                    isYou = false,
                ),
                LeaderModel(
                    id = "123",
                    location = 123,
                    username = "Alex",
                    avatarVariants = "url",
                    remainingAchievementCount = 180,
                    isYou = true,
                )
            )
        ),
        {},
    )
}
