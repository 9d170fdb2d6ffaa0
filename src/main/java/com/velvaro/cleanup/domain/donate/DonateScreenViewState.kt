/*
 * Donate form state, by default a monthly payment of 25.
 */
package com.velvaro.cleanup.domain.donate

import androidx.compose.runtime.Stable
import com.velvaro.cleanup.utils.AlertError

@Stable
data class DonateScreenViewState(
    val isLoading: Boolean = false,
    val paymentsType: PaymentsType = PaymentsType.Monthly,
    val amount: Int = 25,
    val alertError: AlertError? = null
) {
    /**
     * Computed on each read, so equals and copy ignore it; 9 gives false and 10 gives true.
     */
    val isButtonEnabled get() = this.amount >= 10
}
