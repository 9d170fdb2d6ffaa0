/*
 * Donation frequency; Monthly is the default in the view state.
 */
package com.velvaro.cleanup.domain.donate

enum class PaymentsType {
    Monthly,
    OneTime
}
