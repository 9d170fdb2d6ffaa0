/*
 * Screen inputs: load data, clear the alert error, or open one user's detail dialog by id.
 */
package com.velvaro.cleanup.domain.community.models

sealed interface CommunityScreenEvent {
    object LoadData : CommunityScreenEvent
    object ClearAlertError : CommunityScreenEvent
    class OpenUserDetailDialog(val userId: String) : CommunityScreenEvent
}
