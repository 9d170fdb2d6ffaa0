package com.velvaro.cleanup.presentation.profile.subview

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance

// Shared lambda instance for the stats view preview.
object `ComposableSingletons$StatsViewKt` {
    @JvmField
    val lambda_1 = composableLambdaInstance(
        tracked = false,
        key = -706729801,
    ) @Composable {
        // Preview with value false and count 1. Label and position take fixed sample strings.
        StatsView(
            value = false,
            count = 1,
            label = "1",
            position = "position",
        )
    }
}
