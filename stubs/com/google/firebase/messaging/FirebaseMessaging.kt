// Stand-in for Firebase Cloud Messaging (not on the class path here: its transport needs Google
// Play services). The service is a plain Service; a message is built from a Bundle of the keys that
// FCM sends ("gcm.notification.title", "gcm.notification.body", ...); the registration token is
// made on this device and kept in its preferences.
package com.google.firebase.messaging

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.IBinder
import com.google.android.gms.tasks.Task
import standin.DoneTask
import java.util.UUID

abstract class FirebaseMessagingService : Service() {
    open fun onMessageReceived(message: RemoteMessage) {}

    open fun onNewToken(token: String) {}

    override fun onBind(intent: Intent?): IBinder? = null
}

class RemoteMessage(private val bundle: Bundle) {
    class Notification internal constructor(val title: String?, val body: String?)

    val notification: Notification?
        get() = if (bundle.keySet().any { it.startsWith("gcm.notification.") })
            Notification(bundle.getString("gcm.notification.title"), bundle.getString("gcm.notification.body"))
        else null

    val data: Map<String, String>
        get() = bundle.keySet().filterNot { it.startsWith("gcm.") || it.startsWith("google.") }
            .associateWith { bundle.getString(it).orEmpty() }

    fun toIntent(): Intent = Intent("com.google.android.c2dm.intent.RECEIVE").putExtras(bundle)
}

class FirebaseMessaging private constructor(private val context: Context) {
    /** The device's registration token, made once and kept until the app's data is cleared. */
    val token: Task<String>
        get() {
            val prefs = context.getSharedPreferences("standin-firebase-messaging", Context.MODE_PRIVATE)
            val token = prefs.getString("token", null)
                ?: UUID.randomUUID().toString().replace("-", "").also { prefs.edit().putString("token", it).apply() }
            return DoneTask.success(token)
        }

    companion object {
        @JvmStatic
        fun getInstance() = FirebaseMessaging(standin.currentApplication())
    }
}
