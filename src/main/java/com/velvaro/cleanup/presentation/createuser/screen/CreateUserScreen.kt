/*
 * Binds the create-user view model to its Compose view: collected state is rendered, user events
 * go back through obtainEvent, and emitted actions become navigation by route string.
 */
package com.velvaro.cleanup.presentation.createuser.screen

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.lifecycle.viewmodel.compose.viewModel

import com.velvaro.cleanup.domain.user.createuser.CreateUserScreenAction
import com.velvaro.cleanup.navigation.Screens
import com.velvaro.cleanup.presentation.createuser.viewmodel.CreateUserViewModel

@Composable
fun CreateUserScreen(model : CreateUserViewModel = viewModel(), onNavigate : (String)-> Unit){
   val viewStates = model.viewStates().collectAsState()
   // Starts as null, so the effect's first run navigates nowhere.
   val viewActions = model.viewActions().collectAsState(initial = null)
    // Navigate whenever the view model emits a navigation action
    LaunchedEffect(key1 = viewActions.value){
       // The effect is keyed on this value, so it reruns only when the action changes, and an
       // equal action emitted twice in a row navigates once.
       val viewAction = viewActions.value
        if(viewAction==CreateUserScreenAction.OnBackClick){
            onNavigate(Screens.AuthScreen.route)
        }else if(viewAction==CreateUserScreenAction.OpenMapScreen){
            onNavigate(Screens.MapScreen.route)
        }
    }
    CreateUserView(viewState = viewStates.value, eventHandler = model::obtainEvent)

}
