/*
 * One payment: id, amount, currency text and an optional UserInfo.
 */
package com.velvaro.cleanup.domain.map.models.pointdetail

class Payment(
    val id: Int,
    val amount: Int,
    val currency: String, /*todo create enum?*/
    val userId: UserInfo?,
)
