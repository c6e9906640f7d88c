/*
 * Links Firebase Cloud Messaging to Adjust. Each new registration token is handed to Adjust, and
 * each incoming message that has a data payload is passed to Adjust's uninstall-detection check.
 * Creating the service also asks Firebase for the current token.
 */
package com.bramerel.enhancer.image.services

import android.util.Log
import com.adjust.sdk.Adjust
import com.adjust.sdk.Util
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

class FCMService : FirebaseMessagingService() {

    /**
     * A message with an empty data map skips the Adjust check entirely.
     */
    override fun onMessageReceived(message: RemoteMessage) {

        // Check for an Adjust uninstall detection payload
        if (message.data.isNotEmpty()) {
            Util.isAdjustUninstallDetectionPayload(message.data)
        }
    }

    override fun onNewToken(token: String) {
        // Firebase calls onNewToken whenever it issues a token, so Adjust always receives the
        // latest one.
        Adjust.setPushToken(token, applicationContext)
        Log.e("@@@XXX", "onNewToken FCM = $token")
    }

    override fun onCreate() {
        super.onCreate()
        // Fetch the current FCM registration token
        FirebaseMessaging.getInstance().token.addOnCompleteListener { }
    }
}
