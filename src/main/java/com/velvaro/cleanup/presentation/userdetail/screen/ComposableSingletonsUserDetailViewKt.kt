package com.velvaro.cleanup.presentation.userdetail.screen

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImageContent
import coil.compose.SubcomposeAsyncImageScope
import com.velvaro.cleanup.R
import com.velvaro.cleanup.ui.theme.CFTheme
import com.velvaro.cleanup.domain.user.detailuser.UserDetailScreenState
import com.velvaro.cleanup.domain.user.models.StatsV2
import com.velvaro.cleanup.domain.user.models.UserInfoModel
import com.velvaro.cleanup.data.user.models.UserRoleEnum

/**
 * These lambdas capture no outside values, so each is one shared instance.
 */
@Suppress("unused", "ClassName", "EnumEntryName", "RemoveRedundantQualifierName", "UnusedImport")
internal object ComposableSingletonsUserDetailViewKt {
  /**
   * Avatar content for the loading, success and error states
   */
  internal val `lambda-1`: @Composable SubcomposeAsyncImageScope.() -> Unit = {
    val painterState = painter.state
    if (painterState is AsyncImagePainter.State.Loading) {
      // Only while the image loads.
      CircularProgressIndicator(color = CFTheme.colors.primaryButtonColor)
    } else {
      // Any state other than Loading or Success, such as an error or an empty request, falls
      // through to the default avatar below.
      if (painterState is AsyncImagePainter.State.Success) {
        SubcomposeAsyncImageContent()
      } else {
        // The grey circle fills the whole slot the image would use, and the icon is centred in it.
        Box(modifier = Modifier.fillMaxSize().clip(CircleShape).background(color =
            CFTheme.colors.greyColor), contentAlignment = Alignment.Center) {
          // The icon keeps a fixed 15×17 dp size whatever the slot size.
          Image(painter = painterResource(R.drawable.ic_default_avatar), contentDescription =
              "Default photo", modifier = Modifier.size(width = 15.dp, height = 17.dp))
        }
      }
    }
  }

  /**
   * Preview content for the user detail screen
   */
  internal val `lambda-2`: @Composable () -> Unit = {
    UserDetailView(viewState = UserDetailScreenState(true, UserInfoModel(
        name = "Jane Sample", lastActivity = "Example Org", location = "", role =
        UserRoleEnum.admin, stats = StatsV2(objects = 1, points = 150, hours = 23))),
        obtainEvent = {})
  }
}
