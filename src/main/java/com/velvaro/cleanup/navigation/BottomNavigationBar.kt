/*
 * Draws a fixed 50 dp bottom tab bar with four navigation tabs and an empty circular slot in the
 * centre. BottomNavigationBar reads the NavController back stack as Compose state, so the bar
 * recomposes after every navigation. It marks a tab selected when that tab's route appears in the
 * current destination's hierarchy. Every tab navigates with the same options, rooted at the map
 * route. BottomBarItem renders one icon over a label, animates its colour between the selected and
 * unselected theme colours, and forwards taps through clickableWithHaptic.
 */
package com.velvaro.cleanup.navigation

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.absoluteOffset
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import androidx.navigation.NavDestination.Companion.hierarchy
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController

import com.velvaro.cleanup.R
import com.velvaro.cleanup.ui.theme.CFTheme
import com.velvaro.cleanup.utils.clickableWithHaptic

@Composable
fun BottomNavigationBar(navController: NavController) {
    // Observing the entry as state is what makes the highlighted tab follow back presses as well
    // as taps; the value is null until the controller has a current entry.
    val navBackStackEntry by navController.currentBackStackEntryAsState()
    // When there is no entry this is null, and each isSelect falls back to false through the elvis
    // operator, so no tab is highlighted.
    val currentDestination = navBackStackEntry?.destination

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(50.dp)
            .background(CFTheme.colors.primaryBackground),
        horizontalArrangement = Arrangement.SpaceAround,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The hierarchy contains the destination and every parent graph, so the tab also counts as
        // selected when the route belongs to an enclosing nested graph rather than to the
        // destination itself.
        BottomBarItem(
            modifier = Modifier.weight(1f),
            iconId = R.drawable.ic_bottom_nav_map,
            textId = R.string.i18n_bottom_menu_map_label,
            isSelect = currentDestination?.hierarchy?.any { it.route == Screens.MapScreen.route } ?: false,
            onClick = {
                navController.navigate(Screens.MapScreen.route) {
                    // Popping back to the map route while saving state keeps the stack shallow:
                    // switching tabs repeatedly leaves map underneath the chosen tab instead of
                    // piling up entries. launchSingleTop stops a re-tap from pushing a duplicate,
                    // and restoreState brings back whatever that tab last saved.
                    popUpTo(Screens.MapScreen.route) { saveState = true }
                    launchSingleTop = true
                    restoreState = true
                }
            }
        )
        BottomBarItem(
            modifier = Modifier.weight(1f),
            iconId = R.drawable.ic_bottom_nav_community,
            textId = R.string.i18n_bottom_menu_community_label,
            isSelect = currentDestination?.hierarchy?.any { it.route == Screens.CommunityScreen.route } ?: false,
            onClick = {
                navController.navigate(Screens.CommunityScreen.route) {
                    // This tab also pops to the map route rather than to its own route, so map
                    // stays the common base for all tabs.
                    popUpTo(Screens.MapScreen.route) { saveState = true }
                    launchSingleTop = true
                    restoreState = true
                }
            }
        )

        // Empty circular slot in the middle of the bar
        Box(
            modifier = Modifier
                .weight(1f)
                .absoluteOffset(y = (-8).dp)
                .size(60.dp)
                .clip(CircleShape)
        )


        BottomBarItem(
            modifier = Modifier.weight(1f),
            iconId = R.drawable.ic_bottom_nav_donate,
            textId = R.string.i18n_bottom_menu_donate_label,
            isSelect = currentDestination?.hierarchy?.any { it.route == Screens.DonateScreen.route } ?: false,
            onClick = {
                navController.navigate(Screens.DonateScreen.route) {
                    popUpTo(Screens.MapScreen.route) { saveState = true }
                    launchSingleTop = true
                    restoreState = true
                }
            }
        )
        BottomBarItem(
            modifier = Modifier.weight(1f),
            iconId = R.drawable.ic_bottom_nav_profile,
            textId = R.string.i18n_bottom_menu_profile_label,
            isSelect = currentDestination?.hierarchy?.any { it.route == Screens.ProfileScreen.route } ?: false,
            onClick = {
                navController.navigate(Screens.ProfileScreen.route) {
                    popUpTo(Screens.MapScreen.route) { saveState = true }
                    launchSingleTop = true
                    restoreState = true
                }
            }
        )
    }
}

@Composable
private fun BottomBarItem(
    modifier: Modifier,
    @DrawableRes iconId: Int,
    @StringRes textId: Int,
    isSelect: Boolean,
    onClick: () -> Unit
) {
    // Animating the colour makes selection changes fade over a short transition instead of
    // switching abruptly; the icon tint and the label share this single value.
    val contentColor by animateColorAsState(
        targetValue = if (isSelect) {
            CFTheme.colors.primaryButtonColor
        } else {
            CFTheme.colors.darkGreyColor
        },
        label = "Bottom menu color"
    )

    // The caller's modifier carries weight(1f), so the four tabs and the centre slot each take an
    // equal fifth of the row width.
    Column(
        modifier = modifier.clickableWithHaptic(onClick),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Icon(
            painter = painterResource(iconId),
            contentDescription = "Icon tab", tint = contentColor
        )
        // The spacer sets a fixed 8 dp gap between icon and label.
        Spacer(Modifier.height(8.dp))
        Text(
            text = stringResource(textId),
            color = contentColor,
            style = CFTheme.typography.medium10
        )
    }
}

@Preview
@Composable
private fun BottomNavigationBar_Preview() {
    // With a fresh controller that has no back stack entry, the preview shows every tab in the
    // unselected colour.
    CFTheme { BottomNavigationBar(rememberNavController()) }
}
