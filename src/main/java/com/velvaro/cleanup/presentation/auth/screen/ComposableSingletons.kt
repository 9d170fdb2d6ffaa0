package com.velvaro.cleanup.presentation.auth.screen

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.velvaro.cleanup.R
import com.velvaro.cleanup.domain.auth.models.AuthScreenViewState
import com.velvaro.cleanup.ui.theme.CFTheme

/**
 * These lambdas capture no state, so each is built once and the same instance is reused on every
 * recomposition.
 */
object `ComposableSingletons$AuthViewKt` {
    // Label of the skip button
    internal val lambda_1: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.i18n_auth_skip_btn_label),
            color = CFTheme.colors.primaryButtonColor,
            style = CFTheme.typography.semiBold16,
        )
    }

    // Auth view with the default state and no event handling
    internal val lambda_2: @Composable () -> Unit = {
        AuthView(AuthScreenViewState(), {})
    }
}
