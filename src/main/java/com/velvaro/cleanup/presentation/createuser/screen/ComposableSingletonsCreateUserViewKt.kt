/*
 * Keeps one shared composable lambda that draws CreateUserView with sample data.
 */
package com.velvaro.cleanup.presentation.createuser.screen

import androidx.compose.runtime.Composable

import com.velvaro.cleanup.domain.user.createuser.CreateUserScreenViewState

internal object ComposableSingletonsCreateUserViewKt {
  /**
   * The event handler is a no-op, so input in this preview does nothing.
   */
  val createUserViewPreviewContent: @Composable () -> Unit = {
      CreateUserView(CreateUserScreenViewState(email = "jane.doe@mail.example"), {})
  }
}
