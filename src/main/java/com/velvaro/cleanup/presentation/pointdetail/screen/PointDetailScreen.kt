/*
 * Renders the point detail screen by wiring a PointDetailViewModel to Compose UI. View state comes
 * in as a state flow, and one-shot actions come from a second flow. A LaunchedEffect turns each
 * new action into navigation, a back pop, an external maps or share intent, or a toggle of one of
 * two local dialog flags. The dialogs, the error dialog and PointDetailView report user input back
 * through model.obtainEvent, so the model decides what the screen does next.
 */
package com.velvaro.cleanup.presentation.pointdetail.screen

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.velvaro.cleanup.domain.map.models.pointdetail.PointDetailScreenAction
import com.velvaro.cleanup.domain.map.models.pointdetail.PointDetailScreenEvent
import com.velvaro.cleanup.navigation.Screens
import com.velvaro.cleanup.presentation.pointdetail.PointDetailViewModel
import com.velvaro.cleanup.presentation.pointdetail.subview.DeletePointAlertDialog
import com.velvaro.cleanup.presentation.pointdetail.subview.RejectPointAlertDialog
import com.velvaro.cleanup.ui.components.ErrorDialog
import com.velvaro.cleanup.utils.openMapsChooser
import com.velvaro.cleanup.utils.shareText

@Composable
fun PointDetailScreen(
    model: PointDetailViewModel = viewModel(),
    onNavigate: (String) -> Unit,
    popBackStack: (Int?) -> Unit,
) {
    val viewState by model.viewStates().collectAsState()
    // Before the actions flow emits, the value is null, which falls through to the empty else
    // branch; collection also follows the lifecycle.
    val viewAction by model.viewActions().collectAsStateWithLifecycle(initialValue = null)

    // These flags change only inside the action handler, so opening and closing the dialogs always
    // goes through the model.
    var showDeletePointDialog by remember { mutableStateOf(false)}
    var showRejectPointDialog by remember { mutableStateOf(false)}

    val context = LocalContext.current

    // The key is the latest action, so the block restarts and handles an action whenever a new
    // value arrives.
    LaunchedEffect(key1 = viewAction) {
        when(val action = viewAction){
            is PointDetailScreenAction.OpenGallery -> {
                onNavigate(Screens.PhotoGalleryDialog.route)
            }
            is PointDetailScreenAction.OnBackClick -> {
                // withResult is an Int? and is passed on as is, so the caller gets null when no
                // result is attached.
                popBackStack(action.withResult)
            }

            is PointDetailScreenAction.OpenUserDetailDialog -> {
                onNavigate(Screens.UserDetailDialog.route)
            }

            is PointDetailScreenAction.RouteClick -> {
                // These branches launch intents through the Android context instead of using the
                // nav graph.
                context.openMapsChooser(action.lat, action.lng)
            }

            is PointDetailScreenAction.ShareClick -> {
                context.shareText(action.url)
            }

            is PointDetailScreenAction.OpenConfirmPointScreen -> {
                onNavigate(Screens.ConfirmPointScreen.route)
            }

            is PointDetailScreenAction.DonateClick -> {
                onNavigate(Screens.DonateDialogScreen.route)
            }

            is PointDetailScreenAction.CloseDeletePointAlert -> {
                showDeletePointDialog= false
            }

            is PointDetailScreenAction.CloseRejectPointAlert -> {
                showRejectPointDialog= false
            }

            is PointDetailScreenAction.OpenDeletePointAlert -> {
                showDeletePointDialog= true
            }

            is PointDetailScreenAction.OpenRejectPointAlert -> {
                showRejectPointDialog= true
            }

            else -> {

            }
        }
    }

    if(showDeletePointDialog){
        // The close callback only sends an event; the dialog disappears when a
        // CloseDeletePointAlert action comes back.
        DeletePointAlertDialog(
            onDeleteClick = {
                model.obtainEvent(PointDetailScreenEvent.DeactivateClick)
            },
            close = {
                model.obtainEvent(PointDetailScreenEvent.CloseDeletePointAlert)
            }
        )
    }

    if(showRejectPointDialog){
        // Confirming sends the same DeactivateClick as the delete dialog; only the close event
        // differs.
        RejectPointAlertDialog(
            onDeleteClick = {
                model.obtainEvent(PointDetailScreenEvent.DeactivateClick)
            },
            close = {
                model.obtainEvent(PointDetailScreenEvent.CloseRejectPointAlert)
            }
        )
    }

    // ErrorDialog is composed on every pass with the current alertError, and dismissing it asks
    // the model to clear that error.
    ErrorDialog(
        e = viewState.alertError,
        onDismiss = {
            model.obtainEvent(PointDetailScreenEvent.ClearAlertError)
        }
    )

    // Passing model::obtainEvent sends the body view's events to the same handler the dialogs use.
    PointDetailView(viewState,model::obtainEvent)

}
