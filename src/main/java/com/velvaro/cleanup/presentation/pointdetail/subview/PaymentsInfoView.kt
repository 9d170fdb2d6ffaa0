/*
 * Shows one row of overlapping payer avatars followed by a localized sentence giving the number of
 * paying users and the donated amount. All values come straight from the PaymentsInfo passed in;
 * nothing is held in state.
 */
package com.velvaro.cleanup.presentation.pointdetail.subview

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.velvaro.cleanup.R
import com.velvaro.cleanup.domain.map.models.pointdetail.PaymentsInfo
import com.velvaro.cleanup.ui.components.UserPhotoView
import com.velvaro.cleanup.ui.theme.CFTheme

@Composable
fun PaymentsInfoView(paymentsInfo: PaymentsInfo) {
    // The same value sizes each avatar and sets the row's minimum height, so the row is never
    // shorter than an avatar.
    val avatarSize = 28.dp
    Row(
        modifier =
            Modifier.padding(horizontal = 20.dp)
                .fillMaxWidth()
                .defaultMinSize(minHeight = avatarSize),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Box stacks its children at the same origin, so only the start padding separates them.
        // With three 28dp avatars the offsets are 0, 20 and 40dp, each overlaps the previous one
        // by 8dp, and the Box is 68dp wide. Later avatars are drawn on top.
        Box {
            // Avatars overlap, each one shifted 20dp further to the right
            paymentsInfo.avatarUrls.forEachIndexed { index, avatar ->
                key(avatar) {
                    UserPhotoView(
                        modifier =
                            Modifier.padding(start = (index * 20).dp)
                                .size(size = avatarSize),
                        url = avatar,
                        photoSize = 24,
                    )
                }
            }
        }
        Spacer(modifier = Modifier.width(8.dp))
        // pluralStringResource picks the plural form for usersCount and also formats the count
        // into it. That phrase becomes the first format argument of the payments string, and
        // donateAmount is the second.
        Text(
            text =
                stringResource(
                    R.string.i18n_point_detail_payments_info,
                    pluralStringResource(
                        R.plurals.number_of_users,
                        paymentsInfo.usersCount,
                        paymentsInfo.usersCount,
                    ),
                    paymentsInfo.donateAmount,
                ),
            color = CFTheme.colors.primaryTextColor,
            style = CFTheme.typography.normal14,
        )
    }
}
