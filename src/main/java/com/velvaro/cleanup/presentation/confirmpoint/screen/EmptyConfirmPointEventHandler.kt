/*
 * A no-op event handler that lets the view render without a view model behind it.
 */
package com.velvaro.cleanup.presentation.confirmpoint.screen

import com.velvaro.cleanup.domain.confirmpoint.ConfirmPointScreenEvent

internal object EmptyConfirmPointEventHandler : Function1<ConfirmPointScreenEvent, Unit> {
    override fun invoke(it: ConfirmPointScreenEvent) {

    }
}
