/*
 * Screen actions; the single case asks to open the user detail dialog and carries no data.
 */
package com.velvaro.cleanup.domain.community.models

sealed interface CommunityScreenAction {
    class OpenUserDetailDialog : CommunityScreenAction
}
