package com.velvaro.cleanup.presentation.community.subview

import androidx.compose.runtime.Composable

// Content for previewing the leaderboard row placeholder.
internal val leaderViewPlaceholderPreviewContent: @Composable () -> Unit = {
    LeaderViewPlaceholder()
}
