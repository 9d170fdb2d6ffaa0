/*
 * Holds one stored composable lambda that lays out six status progress views in a column, 16 dp
 * apart and aligned to the start edge, so they can be compared side by side.
 */
package com.velvaro.cleanup.presentation.pointdetail.subview

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * As a Kotlin object, its property is initialized once and the same lambda instance is shared by
 * every caller.
 */
object ComposableSingletonsPointsProgressViewKt {
  /**
   * Every progress view stacked in a column, each with an empty status list.
   */
  internal val progressViewsPreviewContent: @Composable () -> Unit = {
      Column(
	  modifier = Modifier,
	  verticalArrangement = Arrangement.spacedBy(16.dp),
	  horizontalAlignment = Alignment.Start
	  ) {
	    // Each view gets the full width at a fixed 70 dp height and an empty list, so only its
	    // no-entries state is shown.
	    NewPointProgressView(Modifier.fillMaxWidth().height(70.dp), emptyList())
	    NeedCleaningProgressView(Modifier.fillMaxWidth().height(70.dp), emptyList())
	    InLineForCleaningProgressView(Modifier.fillMaxWidth().height(70.dp), emptyList())
	    HasBeenCleanedProgressView(Modifier.fillMaxWidth().height(70.dp), emptyList())
	    CleanedApprovedProgressView(Modifier.fillMaxWidth().height(70.dp), emptyList())
	    RejectedProgressView(Modifier.fillMaxWidth().height(70.dp), emptyList())
	  }
    }

}
