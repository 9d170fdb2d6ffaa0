/*
 * Adapts the event handler into a String callback, so each change to the company text is sent as
 * SetCompany.
 */
package com.velvaro.cleanup.presentation.edituser.screen

import com.velvaro.cleanup.domain.user.edituser.EditUserScreenEvent

private class SetCompanyLambda(
   private val eventHandler: (EditUserScreenEvent) -> Unit
) : (String) -> Unit {
   override fun invoke(value: String) {
      eventHandler(EditUserScreenEvent.SetCompany(value))
   }
}
