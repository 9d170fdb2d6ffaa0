package com.velvaro.cleanup.navigation

import androidx.navigation.PopUpToBuilder

/**
 * `popUpTo` option that sets whether the target destination itself is popped as well.
 */
internal class PopUpToInclusive(private val inclusive: Boolean) : (PopUpToBuilder) -> Unit {
    /**
     * false keeps the popUpTo target on the back stack; true pops it too.
     */
    override fun invoke(popUpTo: PopUpToBuilder) {
        popUpTo.inclusive = inclusive
    }
}
