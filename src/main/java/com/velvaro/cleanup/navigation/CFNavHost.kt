package com.velvaro.cleanup.navigation

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.navigation.BottomSheetNavigator
import androidx.compose.material.navigation.ModalBottomSheetLayout
import androidx.compose.material3.FabPosition
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SheetState
import androidx.compose.material3.SheetValue
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.rememberBottomSheetScaffoldState
import androidx.compose.material3.rememberStandardBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavDestination.Companion.hierarchy
import androidx.navigation.NavHostController
import androidx.navigation.compose.currentBackStackEntryAsState

import com.velvaro.cleanup.domain.GlobalDataContext
import com.velvaro.cleanup.ui.theme.CFTheme
import com.velvaro.cleanup.utils.StringConst

/**
 * Top-level host that hosts the [NavHost] with bottom sheet and controls FAB / bottom bar visibility.
 * @param bottomSheetNavigator used to create animatable bottom sheets
 * @param navController controls navigation between destinations
 * @param startDestination start screen to show
 * @param snackbarHostState used to create snackbars
 */
@Composable
fun CFNavHost(
    bottomSheetNavigator: BottomSheetNavigator,
    navController: NavHostController,
    startDestination: String,
    snackbarHostState: SnackbarHostState,
) {
    // skipHiddenState = false lets the sheet reach the hidden state. The sheet starts partially
    // expanded, which is the only state where the bar can show.
    val scaffoldState = rememberBottomSheetScaffoldState(
        bottomSheetState = rememberStandardBottomSheetState(
            initialValue = SheetValue.PartiallyExpanded,
            skipHiddenState = false
        )
    )
    val scope = rememberCoroutineScope()
    // Starts hidden until the first back stack entry is evaluated.
    val isBottomBarVisible = remember { mutableStateOf(false) }
    val backStack = navController.currentBackStackEntryAsState()

    // Re-evaluated on every destination change. This does not look at the sheet state, which only
    // the collector below checks.
    LaunchedEffect(backStack.value) {
        isBottomBarVisible.value = needToShowBottomBar(backStack.value)
    }

    // Hides the bottom bar whenever the sheet is expanded or hidden, and restores it only at
    // partial expansion. backStack is read on each emission, so the current destination is used
    // rather than the one present when the effect started.
    LaunchedEffect(scaffoldState.bottomSheetState) {
        snapshotFlow { scaffoldState.bottomSheetState.currentValue }
            .collect {
                if (it == SheetValue.PartiallyExpanded) {
                    isBottomBarVisible.value = needToShowBottomBar(backStack.value)
                } else {
                    isBottomBarVisible.value = false
                }
            }
    }

    ModalBottomSheetLayout(
        bottomSheetNavigator = bottomSheetNavigator,
        sheetShape = RoundedCornerShape(
            topStart = 32.dp,
            topEnd = 32.dp,
        )
    ) {
        Scaffold(
            modifier = Modifier
                .navigationBarsPadding()
                .fillMaxSize(),
            bottomBar = { CFNavHostBottomBar(navController, isBottomBarVisible)() },
            snackbarHost = { CFNavHostSnackbar(snackbarHostState)() },
            floatingActionButton = {
                CFNavHostAnimatedContent(
                    isBottomBarVisible,
                    scope,
                    navController,
                    scaffoldState,
                    backStack
                )()
            },
            floatingActionButtonPosition = FabPosition.Center,
            containerColor = CFTheme.colors.primaryBackground
        ) {
            CFNavHostContent(navController)(it, startDestination, scaffoldState)
        }
    }
}

/**
 * Checks whether the bottom bar should be shown based on current destination.
 * @param currentBackStackEntry current back stack value from [NavController]
 */
private fun needToShowBottomBar(currentBackStackEntry: NavBackStackEntry?): Boolean {
    // With no back stack entry yet, the bar stays hidden.
    val currentDestination = currentBackStackEntry?.destination ?: return false // Early return if null
    // hierarchy includes parent graphs, so a match on any ancestor's route also shows the bar.
    return currentDestination.hierarchy.any { it.route in listOf(
        Screens.ProfileScreen.route,
        Screens.DonateScreen.route,
        Screens.MapScreen.route,
        Screens.CommunityScreen.route,
        Screens.ProfileScreen.route,
        Screens.PointDetailScreen.route,
        Screens.SuccessSavePointScreen.route,
        Screens.SuccessCleanedPointScreen.route,
        Screens.UserDetailDialog.route,
        Screens.PhotoGalleryDialog.route,
    ) }
}

/**
 * Used by FAB - handles main navigation logic. Sends an unauthorized user to the auth screen,
 * otherwise expands the sheet if it is partially expanded, or partially expands it in any other state.
 * @param navController controls navigation between destinations
 * @param scaffoldState bottom sheet state hoisted here from [CFNavHost]
 * @param currentBackStackEntry current back stack values from [NavController]
 */
internal suspend fun handleBoxClick(
    navController: NavController,
    scaffoldState: SheetState,
    currentBackStackEntry: NavBackStackEntry?
) {
    if (!GlobalDataContext.isUserAuth()) {
        navController.navigate(Screens.AuthScreen.route)
        // This runs after navigate, so the flag lands on the new auth entry, not on the screen the
        // user came from.
        navController.currentBackStackEntry?.savedStateHandle?.set(StringConst.Keys.closeButtonVisible, true)
        return
    }
    // The FAB acts as a toggle. From partial expansion it expands; from expanded or hidden it
    // returns to partial expansion.
    when (scaffoldState.currentValue) {
        SheetValue.PartiallyExpanded -> {
            handlePartiallyExpandedState(navController, scaffoldState, currentBackStackEntry)
        }
        else -> {
            scaffoldState.partialExpand()
        }
    }
}

/**
 * Called when bottom sheet is partially expanded - navigates user to the map screen if needed and expands the sheet
 * @param navController controls navigation between destinations
 * @param scaffoldState bottom sheet state hoisted here from [CFNavHost]
 * @param currentBackStackEntry current back stack values from [NavController]
 */
private suspend fun handlePartiallyExpandedState(
    navController: NavController,
    scaffoldState: SheetState,
    currentBackStackEntry: NavBackStackEntry?
) {
    // The first element of hierarchy is the destination itself, so only an exact match on the map
    // route skips navigation.
    when (currentBackStackEntry?.destination?.hierarchy?.firstOrNull()?.route) {
        Screens.MapScreen.route -> {
            //todo добавить сценарий с попыткой снова отправить точку, если попытка была неудачная
        }
        else -> {
            navController.navigate(Screens.MapScreen.route)
        }
    }
    // Expands in both branches, after any navigation to the map has been issued.
    scaffoldState.expand()
}

/**
 * Extension that navigates user to [route]
 * @param route which screens to show
 * @param inclusive whether the graph start destination is popped as well
 */
internal fun NavController.navigateToRoute(route: String, inclusive: Boolean = true) {
    navigate(route) {
        // Pops everything up to the graph root. With inclusive = true the root is removed too,
        // leaving route as the only entry on the back stack.
        popUpTo(graph.id) { this.inclusive = inclusive }
    }
}

/**
 * Extension that navigates user to the onboarding screen
 */
fun NavController.resetToOnboarding() {
    navigate(Screens.OnboardingScreen.route) {
        popUpTo(0) { inclusive = true }
    }
}
