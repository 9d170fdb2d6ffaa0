/*
 * Renders the profile screen's sign-in panel and runs two sign-in flows, Google and Apple,
 * reporting each step to the caller only through eventHandler. On a Google click, the view builds
 * sign-in options and launches the sign-in intent. The launcher's result callback then sends
 * either an id-token event or HideGoogleLoader. An Apple click sends OnAppleClick and then hands
 * off to openAppleAuth, which completes through Firebase and sends a success or failure event. The
 * view only reads the two loader flags in viewState, and it uses them to disable each button while
 * its flow is shown as loading.
 */
package com.velvaro.cleanup.presentation.profile.subview

import android.app.Activity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.velvaro.cleanup.R
import com.velvaro.cleanup.domain.user.profile.ProfileScreenEvent
import com.velvaro.cleanup.domain.user.profile.ProfileScreenViewState
import com.velvaro.cleanup.ui.components.AppleAuthButton
import com.velvaro.cleanup.ui.components.GoogleAuthButton
import com.velvaro.cleanup.ui.theme.CFTheme
import com.velvaro.cleanup.utils.clickableWithHaptic
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.firebase.Firebase
import com.google.firebase.auth.OAuthProvider
import com.google.firebase.auth.auth

@Composable
fun ProfileAuthView(viewState: ProfileScreenViewState, eventHandler: (event: ProfileScreenEvent) -> Unit) {

    // The composition must be hosted by a context that is itself an Activity, because this cast
    // throws otherwise and both sign-in flows need the Activity.
    val activity = LocalContext.current as Activity
    // Read during composition because stringResource is composable and cannot be called inside the
    // click lambda that uses it.
    val webClientId = stringResource(id = R.string.default_web_client_id)

    // The launcher is remembered across recompositions, and its callback runs later, when the
    // sign-in screen returns a result.
    val googleAuth = rememberLauncherForActivityResult(contract = ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) {
            val tasks = GoogleSignIn.getSignedInAccountFromIntent(it.data)
            try {
                // getResult rethrows a failed sign-in as ApiException, so the catch below turns
                // that failure into a loader reset instead of a token event.
                val account = tasks.getResult(ApiException::class.java)
                // The token comes from the requestIdToken option set in the click handler and is
                // forwarded unchanged.
                eventHandler(ProfileScreenEvent.AuthByGoogleIdEvent(account.idToken))
            } catch (exception: ApiException) {
                eventHandler(ProfileScreenEvent.HideGoogleLoader)
                exception.printStackTrace()
            }
        } else {
            // Google auth was canceled.
            eventHandler(ProfileScreenEvent.HideGoogleLoader)
        }
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(CFTheme.colors.primaryBackground),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(modifier = Modifier.height(12.dp))
        // weight(1f) lets this block take all height the fixed spacers and buttons leave over.
        // That pins the buttons and privacy row to the bottom and centres the icon and texts in
        // the rest.
        Column(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth()
                .padding(horizontal = 20.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(modifier = Modifier.height(62.dp))
            Image(
                painter = painterResource(id = R.drawable.ic_auth),
                contentDescription = "Auth icon",
            )
            Spacer(modifier = Modifier.height(20.dp))
            Text(
                text = stringResource(id = R.string.i18n_auth_title),
                style = CFTheme.typography.bold18,
                color = CFTheme.colors.primaryTextColor,
                textAlign = TextAlign.Center
            )
            Spacer(modifier = Modifier.height(8.dp))
            Text(
                text = stringResource(id = R.string.i18n_auth_subtitle),
                style = CFTheme.typography.normal14,
                color = CFTheme.colors.primaryTextColor,
                textAlign = TextAlign.Center
            )
        }
        Spacer(modifier = Modifier.height(16.dp))
        GoogleAuthButton(
            Modifier
                .padding(horizontal = 20.dp)
                .fillMaxWidth(),
            isEnable = !viewState.isShowGoogleSignInLoader,
            isLoading = viewState.isShowGoogleSignInLoader,
        ) {
            // The options are rebuilt on every click, using the client id that was read during
            // composition.
            val options = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(webClientId)
                .requestEmail()
                .build()
            val googleSignInClient = GoogleSignIn.getClient(activity, options)
            val signInIntent = googleSignInClient.signInIntent
            // launch returns at once and the result callback fires later, so OnGoogleClick below
            // always reaches the handler before any result event.
            googleAuth.launch(signInIntent)
            eventHandler(ProfileScreenEvent.OnGoogleClick)
        }
        Spacer(modifier = Modifier.height(8.dp))
        AppleAuthButton(
            Modifier
                .padding(horizontal = 20.dp)
                .fillMaxWidth(),
            isEnable = !viewState.isShowAppleSignInLoader,
            isLoading = viewState.isShowAppleSignInLoader,
        ) {
            // Sent before the flow starts, so the caller sees the click before any success or
            // failure callback.
            eventHandler(ProfileScreenEvent.OnAppleClick)
            openAppleAuth(
                activity = activity,
                successCallBack = { eventHandler(ProfileScreenEvent.AuthByAppleIdAndroidEvent(true)) },
                failureCallback = { text ->  eventHandler(ProfileScreenEvent.AuthByAppleIdAndroidEvent(false, text)) }
            )
        }
        Spacer(modifier = Modifier.height(20.dp))
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(id = R.string.i18n_auth_privacy_prefix),
                style = CFTheme.typography.normal14,
                color = CFTheme.colors.primaryTextColor
            )
            Text(
                text = stringResource(id = R.string.i18n_auth_privacy_label),
                textDecoration = TextDecoration.Underline,
                style = CFTheme.typography.normal14,
                modifier = Modifier.clickableWithHaptic(onClick = { eventHandler(ProfileScreenEvent.OpenPrivacy) }),
            )
        }
        Spacer(modifier = Modifier.height(32.dp))
    }
}


/**
 * Finishes an Apple sign-in through Firebase. If a provider sign-in is already pending, it
 * attaches listeners to that one instead of starting a new flow.
 */
private fun openAppleAuth(
    activity: Activity,
    successCallBack: () -> Unit,
    failureCallback: (String) -> Unit
) {
    try {
        val pendingAuthResult = Firebase.auth.pendingAuthResult
        // A non-null pending result means a provider sign-in is already under way, so only its
        // outcome is awaited.
        if (pendingAuthResult != null) {
            pendingAuthResult
                .addOnSuccessListener { authResult -> successCallBack() }
                .addOnFailureListener { e -> failureCallback(e.message ?: "Something wrong") }
        } else {
            val provider = OAuthProvider.newBuilder("apple.com")
            Firebase.auth
                .startActivityForSignInWithProvider(activity, provider.build())
                .addOnSuccessListener { authResult -> successCallBack() }
                .addOnFailureListener { e -> failureCallback(e.message ?: "Something wrong") }
        }
    } catch (e: Exception) {
        e.printStackTrace()
        failureCallback(e.message ?: "Something wrong")
    }
}

@Preview
@Composable
private fun ProfileAuthView_Preview() {
    // The preview renders only an empty theme, because the real view needs an Activity context and
    // a view state.
    CFTheme {
    }
}
