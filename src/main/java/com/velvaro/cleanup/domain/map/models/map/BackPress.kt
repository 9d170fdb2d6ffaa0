package com.velvaro.cleanup.domain.map.models.map

import androidx.compose.runtime.Immutable

@Immutable
sealed class BackPress {
    /**
     * Initial state, where no back button press was detected.
     */
    object Idle : BackPress()

    /**
     * Intermediate state, when user pressed back once and confirmation is needed.
     */
    object InitialTouch : BackPress()
}
