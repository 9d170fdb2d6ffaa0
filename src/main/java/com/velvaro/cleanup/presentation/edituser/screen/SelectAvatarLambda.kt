/*
 * Adapts the event handler into a String callback, wrapping each chosen avatar URL in a
 * SelectAvatar event.
 */
package com.velvaro.cleanup.presentation.edituser.screen

import com.velvaro.cleanup.domain.user.edituser.EditUserScreenEvent

private class SelectAvatarLambda(
   private val eventHandler: (EditUserScreenEvent) -> Unit
) : (String) -> Unit {
   override fun invoke(avatarUrl: String) {
      eventHandler(EditUserScreenEvent.SelectAvatar(avatarUrl))
   }
}
