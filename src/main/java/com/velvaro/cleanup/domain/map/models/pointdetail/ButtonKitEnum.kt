/*
 * Sixteen plain constants with no fields or methods; each stands only for its name and ordinal.
 */
package com.velvaro.cleanup.domain.map.models.pointdetail

/**
 * Ordinals follow declaration order, so reordering or inserting shifts those of later constants.
 */
enum class ButtonKitEnum {
    MyNewPointButtonKit,
    MyNewApprovedPointButtonKit,
    BasicNewApprovedPointButtonKit,
    BasicChosenForCleanPointButtonKit,
    BasicCleanedPointButtonKit,
    BasicCleanedApprovedPointButtonKit,
    TrustedNewPointButtonKit,
    TrustedNewApprovedPointButtonKit,
    TrustedChosenForCleanPointButtonKit,
    DriverChosenForCleanPointButtonKit,
    TrustedCleanedPointButtonKit,
    TrustedCleanedApprovedPointButtonKit,
    AdminsCleanedPointButtonKit,
    AdminsCleanedApprovedPointButtonKit,
    RejectedPointButtonKit,
    EmptyPointButtonKit,
}
