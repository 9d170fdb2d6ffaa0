/*
 * Turns each incoming Firebase Cloud Messaging message into a system notification. Tapping the
 * notification opens either a deeplink or the main activity: the deeplink is built from the first
 * run of digits found in the message data, and the main activity is used when no digits are found.
 * When the push token changes, the service asks the profile repository to update the user token on
 * a background coroutine scope. That scope lives as long as the service and is cancelled in
 * onDestroy.
 */
package com.velvaro.cleanup.utils.fcm

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import androidx.core.app.NotificationCompat
import com.velvaro.cleanup.MainActivity
import com.velvaro.cleanup.R
import com.velvaro.cleanup.di.Inject
import com.velvaro.cleanup.domain.user.IProfileRepository
import com.velvaro.cleanup.utils.StringConst
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import kotlin.random.Random
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.kodein.di.instance

class CFCMessagingService : FirebaseMessagingService() {
    private val profileRepository: IProfileRepository = Inject.di.instance()
    /**
     * SupervisorJob keeps the scope usable after one launched token update fails;
     * Dispatchers.Default keeps that work off the main thread.
     */
    private val scope = CoroutineScope(Dispatchers.Default + SupervisorJob())

    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)
        showNotification(message)
    }

    private fun showNotification(remoteMessage: RemoteMessage) {
        val notificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
        val link = getDeeplinkByMessageData(remoteMessage.toIntent().extras)
        val intent = if (!link.isNullOrEmpty()) {
            Intent(Intent.ACTION_VIEW, Uri.parse(link))
        } else {
            Intent(applicationContext, MainActivity::class.java)
        }
        // A random request code makes PendingIntents for separate notifications distinct, so
        // FLAG_UPDATE_CURRENT does not overwrite an earlier notification's intent.
        val requestCode = Random.nextInt(1, 100000)

        // From Android 12 (S) onward, a PendingIntent must declare its mutability, so
        // FLAG_IMMUTABLE is added there.
        val pendingFlag = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        } else {
            PendingIntent.FLAG_UPDATE_CURRENT
        }

        val contentIntent = PendingIntent.getActivity(
            applicationContext, requestCode,
            intent, pendingFlag
        )

        val soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

        val title = remoteMessage.notification?.title
        val message = remoteMessage.notification?.body
        // A message with neither a title nor a body, such as a data-only message, shows no
        // notification.
        if (title.isNullOrEmpty() && message.isNullOrEmpty()) {
            return
        }
        val notificationBuilder = NotificationCompat.Builder(applicationContext, StringConst.Push.channelId)
            .setSmallIcon(R.mipmap.ic_launcher)
            .setContentTitle(title)
            .setContentText(message)
            .setPriority(NotificationCompat.PRIORITY_MAX)
            .setStyle(NotificationCompat.BigTextStyle().bigText(message))
            .setAutoCancel(true)
            .setSound(soundUri)
            .setContentIntent(contentIntent)

        // The notification id comes from the first digit run in the link, so a repeated id
        // replaces the earlier notification. With no link, or digits outside the Int range, the id
        // is 1, and all such notifications replace one another.
        val notificationId = link?.extractDigits()?.toIntOrNull() ?: 1

        notificationManager?.notify(notificationId, notificationBuilder.build())
    }

    private fun getDeeplinkByMessageData(bundle: Bundle?): String? {
        // For example, a value of "point_17" gives "17" and then 17. A missing key gives "" and
        // then null, so no link is built.
        val pointId = bundle?.getString(StringConst.Push.KEY_ACTION_MESSAGE).orEmpty().extractDigits().toIntOrNull()
        return if (pointId != null) {
            "${StringConst.Push.deeplinkScheme}${StringConst.Push.deeplinkSupportHost}$pointId"
        } else {
            null
        }
    }

    private fun String.extractDigits(): String {
        // Only the first match is taken: "a12b34" yields "12". With no digits, the result is "".
        val digitsRegex = "\\d+".toRegex()
        val result = digitsRegex.find(this)
        return result?.value ?: ""
    }

    override fun onNewToken(token: String) {
        // The update runs on the service's scope, so this callback returns at once.
        scope.launch { profileRepository.updateUserToken() }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling the scope stops any token update still running once the service is destroyed.
        scope.cancel()
    }
}
