/*
 * Holds process-wide session state: the loaded user details, whether sign-in was skipped, and a
 * remote config flag for the Google Pay button. The flag is first read from the active config,
 * then replaced whenever a remote update names its key.
 */
package com.velvaro.cleanup.domain

import com.velvaro.cleanup.domain.user.models.DetailUserInfo
import com.velvaro.cleanup.utils.StringConst
import com.google.firebase.Firebase
import com.google.firebase.auth.auth
import com.google.firebase.remoteconfig.configUpdates
import com.google.firebase.remoteconfig.remoteConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

object GlobalDataContext {

    var userInfo: DetailUserInfo? = null

    /**
     * SupervisorJob stops one failed child from cancelling the scope, and nothing here cancels it,
     * so collection runs for the process lifetime.
     */
    private val scope = CoroutineScope(Dispatchers.Default + SupervisorJob())

    // Re-activates remote config and refreshes the flag whenever it changes remotely
    init {
        Firebase.remoteConfig.configUpdates
            .onEach {
                if (it.updatedKeys.contains(StringConst.RemoteConfig.isGooglePayButtonEnableKey)) {
                    // Fetched values only become readable after activate() completes, so the flag
                    // is read inside its completion listener.
                    Firebase.remoteConfig.activate().addOnCompleteListener {
                        isGooglePayButtonEnable = Firebase.remoteConfig.getBoolean(StringConst.RemoteConfig.isGooglePayButtonEnableKey)
                    }
                }
            }
            .launchIn(scope)
    }

    fun isUserAuth(): Boolean {
        // Needs both a Firebase session and loaded user details; either one alone counts as signed
        // out.
        return Firebase.auth.currentUser != null && userInfo != null
    }

    var isAuthSkipped: Boolean = true

    /**
     * Only the update collector above changes this after initialization.
     */
    var isGooglePayButtonEnable = Firebase.remoteConfig.getBoolean(StringConst.RemoteConfig.isGooglePayButtonEnableKey)
        private set
}
