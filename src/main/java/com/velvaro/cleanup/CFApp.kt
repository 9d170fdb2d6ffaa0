package com.velvaro.cleanup

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import com.velvaro.cleanup.utils.StringConst
import com.velvaro.cleanup.di.PlatformSdk
import com.google.firebase.Firebase
import com.google.firebase.FirebaseApp
import com.google.firebase.remoteconfig.remoteConfig

class CFApp : Application() {

    override fun onCreate() {
        super.onCreate()
        // FirebaseInitProvider does this on a device; Robolectric, the host here, starts no provider.
        FirebaseApp.initializeApp(this)
        // Firebase was initialized on the line above, so Firebase.remoteConfig in
        // activateRemoteConfig can find the default app.
        PlatformSdk.init(this)
        activateRemoteConfig()
        // Push notifications are posted on this channel (CFCMessagingService).
        getSystemService(NotificationManager::class.java)?.createNotificationChannel(
            NotificationChannel(StringConst.Push.channelId, StringConst.Push.channelId, NotificationManager.IMPORTANCE_HIGH)
        )
    }

    private fun activateRemoteConfig() {
        // runCatching only catches exceptions thrown while the calls start, and errors inside the
        // returned Tasks are not caught here.
        runCatching {
            Firebase.remoteConfig.run {
                setDefaultsAsync(R.xml.remote_config_defaults)
                // The fetch is not awaited, so reads made before it completes see the XML defaults
                // from setDefaultsAsync.
                fetchAndActivate()
            }
        }
    }
}
