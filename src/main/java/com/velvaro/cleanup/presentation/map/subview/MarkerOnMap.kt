/*
 * Draws one map marker for a point and picks its dot from the point's status. A tap gives haptic
 * feedback and passes the point to the caller's callback. The position is captured once, when the
 * marker first enters composition.
 */
package com.velvaro.cleanup.presentation.map.subview

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalHapticFeedback
import com.velvaro.cleanup.data.map.models.PointStatusEnum
import com.velvaro.cleanup.domain.map.models.map.PointExtendedModel
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.MarkerComposable
import com.google.maps.android.compose.MarkerState

@Composable
fun MarkerOnMap(
    point: PointExtendedModel,
    onPointClick : (PointExtendedModel) -> Unit
) {

    val haptic = LocalHapticFeedback.current

    // remember has no key, so the state keeps the first lat/long it saw, even if later
    // recompositions pass a point with other coordinates.
    val state = remember {
        MarkerState(position = LatLng(point.lat, point.long))
    }

    MarkerComposable(
        state = state,

        onClick = {
            haptic.performHapticFeedback(HapticFeedbackType.LongPress)
            onPointClick(point)
            true
        }
    ) {

        when (point.status) {
            PointStatusEnum.new_ -> NewDot()
            PointStatusEnum.newApproved -> NewApprovedDot()
            PointStatusEnum.chosenForClean -> ChosenForCleanDot()
            PointStatusEnum.cleaned -> CleanedDot()
            PointStatusEnum.cleanedApproved -> CleanedApprovedDot()
            // An unknown status uses the same dot as new_.
            PointStatusEnum.unknown -> NewDot()
            PointStatusEnum.rejected -> RejectedDot()
        }

    }

}
