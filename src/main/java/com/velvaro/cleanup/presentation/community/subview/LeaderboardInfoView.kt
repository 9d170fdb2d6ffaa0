/*
 * Shows a centred title and subtitle from string resources, then a left-aligned list of reward
 * rows built with PointsView, one for each point kind in the Rewards model. A row appears only
 * when its value is above zero, so zero or negative values hide it entirely. The caller's modifier
 * applies only to the outer column.
 */
package com.velvaro.cleanup.presentation.community.subview

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.velvaro.cleanup.R
import com.velvaro.cleanup.domain.community.models.Rewards
import com.velvaro.cleanup.ui.theme.CFTheme

@Composable
fun LeaderboardInfoView(
    modifier: Modifier = Modifier,
    model: Rewards,
) {
    // Centring here applies to the title, subtitle and the inner column as a whole block.
    Column(
        modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = stringResource(id = R.string.i18n_leaderboard_info_title),
            color = CFTheme.colors.primaryTextColor,
            style = CFTheme.typography.bold18,
        )
        Spacer(modifier = Modifier.height(8.dp))
        Text(
            text = stringResource(id = R.string.i18n_leaderboard_info_subtitle),
            color = CFTheme.colors.primaryTextColor,
            textAlign = TextAlign.Center,
            style = CFTheme.typography.normal14,
        )
        Spacer(modifier = Modifier.height(20.dp))
        // Start alignment keeps every badge on the same left edge while the block itself stays
        // centred.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The first row gets no spacer, so it sits directly under the 20 dp gap.
            if (model.addPoint > 0) {
                PointsView(value = model.addPoint, description = stringResource(id = R.string.i18n_leaderboard_info_add_point_label))
            }
            if (model.cleanPoint > 0) {
                // Each spacer sits inside its condition, so a hidden row leaves no gap. If
                // addPoint is zero, this row still starts with its own 13 dp gap on top of the 20
                // dp one.
                Spacer(modifier = Modifier.height(13.dp))
                PointsView(value = model.cleanPoint, description = stringResource(id = R.string.i18n_leaderboard_info_clean_point_label))
            }
            if (model.visitCleanPoint > 0) {
                Spacer(modifier = Modifier.height(13.dp))
                PointsView(value = model.visitCleanPoint, description = stringResource(id = R.string.i18n_leaderboard_info_visit_cleanup_label))
            }
        }
    }
}

@Preview
@Composable
private fun LeaderboardInfoView_Preview() {
    CFTheme {}
}
