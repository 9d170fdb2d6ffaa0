/*
 * Checks Google Play for a newer app version and, if one exists, starts a flexible in-app update
 * flow from the given Activity. The same object also listens for install-state changes: once the
 * download finishes, it invokes the callback registered through registerSnackbarListener, so the
 * caller can prompt the user and then call completeUpdate. checkUpdate must run before
 * completeUpdate, because only checkUpdate initializes the lateinit manager and activity.
 */
package com.velvaro.cleanup.utils.appupdate

import android.app.Activity
import android.content.Context
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import ru.lordenia.my.utils.appupdate.IAppUpdateChecker

class AppUpdateChecker : IAppUpdateChecker, InstallStateUpdatedListener {
    private lateinit var appUpdateManager: AppUpdateManager
    /**
     * Request code passed to startUpdateFlowForResult, so the activity can recognise the update
     * flow's result.
     */
    private val MY_REQUEST_CODE = 5052
    private lateinit var activity: Activity
    private var snackbarCallback: (() -> Unit)? = null

    override fun checkUpdate(context: Context) {
        appUpdateManager = AppUpdateManagerFactory.create(context)
        // The listener is registered before the update info is requested, so progress from a flow
        // started below reaches onStateUpdate.
        appUpdateManager.registerListener(this)
        // The context must be an Activity; any other Context makes this cast throw.
        activity = context as Activity

        appUpdateManager.appUpdateInfo.addOnSuccessListener { appUpdateInfo ->
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                // Request the update.
                appUpdateManager.startUpdateFlowForResult(
                    appUpdateInfo,
                    activity,
                    AppUpdateOptions.newBuilder(AppUpdateType.FLEXIBLE).build(),
                    MY_REQUEST_CODE
                )
            }
        }
    }

    override fun onStateUpdate(state: InstallState) {
        // Only the DOWNLOADED status fires the callback; if no callback has been registered yet,
        // the event is dropped.
        if (state.installStatus() == InstallStatus.DOWNLOADED) {
            snackbarCallback?.invoke()
        }
    }

    override fun registerSnackbarListener(callback: () -> Unit) {
        snackbarCallback = callback
    }

    override fun completeUpdate() {
        // Calling this before checkUpdate throws, because the lateinit manager is still unset.
        appUpdateManager.completeUpdate()
    }
}
