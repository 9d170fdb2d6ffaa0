/*
 * Renders the sign-in screen and reports every user action as an AuthScreenEvent through
 * eventHandler, which is its only way to talk back. AuthView reads the close-button and loading
 * flags from AuthScreenViewState and drives two sign-in paths. Google Sign-In runs through an
 * activity-result launcher, whose result is unwrapped into an ID token event. Apple sign-in runs
 * through Firebase's provider flow in openAppleAuth, whose callbacks become success or failure
 * events. Loaders are shown and hidden only by sending events, so the state holder decides when
 * the loading flags change.
 */
package com.velvaro.cleanup.presentation.auth.screen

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
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.velvaro.cleanup.R
import com.velvaro.cleanup.domain.auth.models.AuthScreenEvent
import com.velvaro.cleanup.domain.auth.models.AuthScreenViewState
import com.velvaro.cleanup.ui.components.AppleAuthButton
import com.velvaro.cleanup.ui.components.CloseButton
import com.velvaro.cleanup.ui.components.GoogleAuthButton
import com.velvaro.cleanup.ui.theme.CFTheme
import com.velvaro.cleanup.utils.clickableWithHaptic
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.google.firebase.Firebase
import com.google.firebase.auth.OAuthProvider
import com.google.firebase.auth.auth

@Composable
fun AuthView(
    viewState: AuthScreenViewState,
    eventHandler: (AuthScreenEvent) -> Unit
) {
    val haptic = LocalHapticFeedback.current
    // The cast is needed because openAppleAuth takes an Activity, and the Google client is built
    // from the same value.
    val context = LocalContext.current as Activity
    // The web client ID is read here during composition because stringResource is composable and
    // cannot be called inside the onClick lambda below.
    val webClientId = stringResource(R.string.default_web_client_id)

    // The launcher is remembered across recompositions, and its callback receives the Google
    // sign-in activity's result. Any result code other than RESULT_OK, such as a cancel, sends
    // HideGoogleLoader, because OnGoogleClick was already sent when the intent was launched.
    val googleAuth = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            val task: Task<GoogleSignInAccount> = GoogleSignIn.getSignedInAccountFromIntent(result.data)
            try {
                // getResult rethrows a failed task as ApiException, which the catch below handles.
                // The account's idToken is forwarded without a null check.
                task.getResult(ApiException::class.java).apply {
                    eventHandler(
                        AuthScreenEvent.AuthByGoogleIdEvent(
                            idToken = this.idToken
                        )
                    )
                }
            } catch (e: ApiException) {
                // A failure after an OK result code must also clear the loader; otherwise the
                // Google button would stay disabled.
                eventHandler(AuthScreenEvent.HideGoogleLoader)
                e.printStackTrace()
            }
        } else {
            eventHandler(AuthScreenEvent.HideGoogleLoader)
        }
    }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(
                color = CFTheme.colors.primaryBackground
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(
            modifier = Modifier
                .height(12.dp)
        )
        // The flag is a Boolean, so else means false. In that case the screen shows a Skip text
        // button instead of the close button.
        when(viewState.isCloseButtonVisible){
            true -> {
                CloseButton(
                    modifier = Modifier
                        .align(Alignment.End)
                        .padding(top = 24.dp, end = 20.dp),
                    onClick = {
                        eventHandler(AuthScreenEvent.OnBackClick)
                    }
                )
            }
            else -> {
                // This button offsets itself with statusBarsPadding, while the close button uses a
                // fixed top padding.
                TextButton(
                    modifier = Modifier
                        .statusBarsPadding()
                        .padding(end = 8.dp)
                        .align(Alignment.End),
                    onClick = {
                        haptic.performHapticFeedback(HapticFeedbackType.LongPress)
                        eventHandler(
                            AuthScreenEvent.SkipAuth
                        )
                    },
                    colors = ButtonColors(
                        containerColor = Color.Transparent,
                        contentColor = CFTheme.colors.darkGreyColor,
                        disabledContainerColor = Color.Transparent,
                        disabledContentColor = CFTheme.colors.greyColor.copy(0.5f)
                    ),
                ) {
                    Text(
                        text = stringResource(R.string.i18n_auth_skip_btn_label),
                        color = CFTheme.colors.primaryButtonColor,
                        style = CFTheme.typography.semiBold16,
                    )
                }
            }
        }
        // weight(1f) lets this column take all leftover height, which pushes the auth buttons and
        // the privacy row to the bottom of the screen.
        Column(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth()
                .padding(
                    horizontal = 20.dp
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(
                modifier = Modifier
                    .height(62.dp)
            )
            Image(
                painter = painterResource(id = R.drawable.ic_auth),
                contentDescription = "Auth icon"
            )
            Spacer(
                modifier = Modifier
                    .height(20.dp)
            )
            Text(
                text = stringResource(R.string.i18n_auth_title),
                color = CFTheme.colors.primaryTextColor,
                style = CFTheme.typography.bold18,
                textAlign = TextAlign.Center
            )
            Spacer(
                modifier = Modifier
                    .height(8.dp)
            )
            Text(
                text = stringResource(R.string.i18n_auth_subtitle),
                color = CFTheme.colors.primaryTextColor,
                style = CFTheme.typography.normal14,
                textAlign = TextAlign.Center
            )
        }
        Spacer(
            modifier = Modifier
                .height(16.dp)
        )
        // The button is disabled while isGoogleLoading is true, which stops a second sign-in
        // intent from being launched. The click asks for an ID token issued for webClientId plus
        // the email, launches the intent, and then sends OnGoogleClick so the state can show the
        // loader.
        GoogleAuthButton(
            modifier = Modifier
                .padding(horizontal = 20.dp)
                .fillMaxWidth(),
            isEnable = !viewState.isGoogleLoading,
            isLoading = viewState.isGoogleLoading,
            onClick = {
                val gso = GoogleSignInOptions.Builder(
                    GoogleSignInOptions.DEFAULT_SIGN_IN
                )
                    .requestIdToken(webClientId)
                    .requestEmail()
                    .build()
                val googleSignInClient = GoogleSignIn.getClient(context, gso)
                googleAuth.launch(
                    googleSignInClient.signInIntent
                )
                eventHandler(AuthScreenEvent.OnGoogleClick)
            }
        )
        Spacer(
            modifier = Modifier
                .height(8.dp)
        )
        // OnAppleClick is sent before the Firebase flow starts. The callbacks map to
        // AuthByAppleIdAndroidEvent with isSuccess true, or with false and the error message.
        AppleAuthButton(
            modifier = Modifier
                .padding(horizontal = 20.dp)
                .fillMaxWidth(),
            isEnable = !viewState.isAppleLoading,
            isLoading = viewState.isAppleLoading,
            onClick = {
                eventHandler(AuthScreenEvent.OnAppleClick)
                openAppleAuth(
                    activity = context,
                    successCallBack = {
                        eventHandler(
                            AuthScreenEvent.AuthByAppleIdAndroidEvent(
                                isSuccess = true
                            )
                        )
                    },
                    failureCallback = { eventHandler(AuthScreenEvent.AuthByAppleIdAndroidEvent(
                        isSuccess = false,
                        errorMessage = it
                        ))
                    }
                )
            }
        )
        Spacer(
            modifier = Modifier
                .height(20.dp)
        )
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text =  stringResource(R.string.i18n_auth_privacy_prefix),
                color = CFTheme.colors.primaryTextColor,
                style = CFTheme.typography.normal14
            )
            Text(
                text = stringResource(R.string.i18n_auth_privacy_label),
                modifier = Modifier
                    .clickableWithHaptic {
                        // The view does not open the privacy page itself. It only emits
                        // OpenPrivacy for the handler to act on.
                        eventHandler(AuthScreenEvent.OpenPrivacy)
                    },
                style = CFTheme.typography.normal14,
                textDecoration = TextDecoration.Underline
            )
        }
        Spacer(
            modifier = Modifier
                .height(20.dp)
        )
    }
}

/**
 * First checks Firebase's pendingAuthResult. If a provider sign-in is already in progress, the
 * callbacks are attached to that result instead of starting a second flow. Otherwise an Apple
 * provider flow is started from the activity. Both paths fall back to "Something wrong" when the
 * exception has no message. Any exception thrown synchronously is caught and routed to
 * failureCallback, so the caller still gets a failure event.
 */
private fun openAppleAuth(
    activity: Activity,
    successCallBack: () -> Unit,
    failureCallback: (String) -> Unit
) {
    try {

        val pending = Firebase.auth.pendingAuthResult
        if (pending != null) {
            // Если уже запущен flow — просто дождаться результата
            pending
                .addOnSuccessListener { successCallBack.invoke() }
                .addOnFailureListener { failureCallback.invoke(it.message ?: "Something wrong") }
        } else {
            // "apple.com" is Firebase Authentication's provider ID for Sign in with Apple.
            val provider = OAuthProvider.newBuilder("apple.com")

            Firebase.auth
                .startActivityForSignInWithProvider(activity, provider.build())
                .addOnSuccessListener { successCallBack.invoke() }
                .addOnFailureListener { failureCallback.invoke(it.message ?: "Something wrong") }
        }
    } catch (e: Exception) {
        // The stack trace is printed before the caller is notified, using the same message
        // fallback as the listeners.
        e.printStackTrace()
        failureCallback.invoke(e.message ?: "Something wrong")
    }

}

/**
 * Previews the screen under the app theme with a default AuthScreenViewState and a no-op event
 * handler, so clicks do nothing.
 */
@Composable
@Preview
private fun AuthView_Preview() {
    CFTheme {
        AuthView(
            viewState = AuthScreenViewState(),
            eventHandler = {}
        )
    }
}
