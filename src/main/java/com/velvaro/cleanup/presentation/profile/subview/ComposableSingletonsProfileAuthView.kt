package com.velvaro.cleanup.presentation.profile.subview

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import com.velvaro.cleanup.domain.user.profile.ProfileScreenViewState

// Shared lambda instance for the auth view preview.
object `ComposableSingletons$ProfileAuthViewKt` {
    @JvmField
    val lambda_1 = composableLambdaInstance(
        tracked = false,
        key = -322352330,
    ) @Composable {
        // Preview only: a default ProfileScreenViewState and a no-op onEvent, so events raised
        // here go nowhere.
        ProfileAuthView(
            state = ProfileScreenViewState(),
            onEvent = {},
        )
    }
}
