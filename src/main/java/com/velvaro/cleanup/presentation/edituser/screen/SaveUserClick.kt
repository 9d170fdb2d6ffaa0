/*
 * Wraps the event handler as a no-argument click callback that sends SaveUser.
 */
package com.velvaro.cleanup.presentation.edituser.screen

import com.velvaro.cleanup.domain.user.edituser.EditUserScreenEvent

private class SaveUserClick(
   private val eventHandler: (EditUserScreenEvent) -> Unit
) : () -> Unit {
   override fun invoke() {
      eventHandler(EditUserScreenEvent.SaveUser)
   }
}
