/*
 * Adapts the event handler into a String callback, so each change to the display name is sent as
 * SetDisplayName.
 */
package com.velvaro.cleanup.presentation.edituser.screen

import com.velvaro.cleanup.domain.user.edituser.EditUserScreenEvent

private class SetDisplayNameLambda(
   private val eventHandler: (EditUserScreenEvent) -> Unit
) : (String) -> Unit {
   override fun invoke(value: String) {
      eventHandler(EditUserScreenEvent.SetDisplayName(value))
   }
}
