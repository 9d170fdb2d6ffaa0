/*
 * Switches between the loading placeholder and the point's details based on isLoading. Both are
 * drawn on one full-size themed background.
 */
package com.velvaro.cleanup.presentation.pointdetail.screen

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.velvaro.cleanup.domain.map.models.pointdetail.PointDetailScreenEvent
import com.velvaro.cleanup.domain.map.models.pointdetail.PointDetailScreenViewState
import com.velvaro.cleanup.presentation.pointdetail.subview.LoadingStateView
import com.velvaro.cleanup.presentation.pointdetail.subview.PointInfoView
import com.velvaro.cleanup.ui.theme.CFTheme

/**
 * The placeholder while the point loads, then the point itself.
 */
@Composable
fun PointDetailView(
    viewState: PointDetailScreenViewState,
    eventHandler: (PointDetailScreenEvent) -> Unit
) {
    Box(modifier = Modifier.fillMaxSize().background(CFTheme.colors.primaryBackground)) {
        // The two AnimatedVisibility blocks use opposite conditions. During the switch, one fades
        // out while the other fades in, and the Box stacks them on top of each other for that
        // moment.
        AnimatedVisibility(visible = viewState.isLoading) {
            LoadingStateView()
        }
        AnimatedVisibility(visible = !viewState.isLoading) {
            PointInfoView(viewState, eventHandler)
        }
    }
}
