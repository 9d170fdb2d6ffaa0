package com.velvaro.cleanup.presentation.profile.subview

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.velvaro.cleanup.domain.user.profile.ProfileScreenViewState
import com.velvaro.cleanup.ui.theme.CFTheme

// Shared lambda instances for the settings sheet handle and its preview.
object `ComposableSingletons$SettingsDialogKt` {
    @JvmField
    val lambda_1 = composableLambdaInstance(
        tracked = false,
        key = -129369746,
    ) @Composable {
        // Modifier order matters. Padding comes first, so the grey fill covers only the 48x4dp bar
        // and the 8dp above stays clear. CircleShape on a 4dp-high bar rounds both ends fully.
        Box(
            modifier = Modifier
                .padding(
                    top = 8.dp,
                )
                .size(
                    width = 48.dp,
                    height = 4.dp,
                )
                .background(
                    color = CFTheme.colors.greyColor,
                    shape = CircleShape,
                ),
        )
    }

    @JvmField
    val lambda_2 = composableLambdaInstance(
        tracked = false,
        key = -1164961190,
    ) @Composable {
        // Preview with a default state and a no-op onEvent.
        SettingsDialogView(
            state = ProfileScreenViewState(),
            onEvent = {},
        )
    }
}
