// Stand-in for Firebase Cloud Messaging (com.google.firebase:firebase-messaging, not served here):
// `FirebaseMessaging.getInstance().token`. No push service exists here; the token is an id made
// on the device, once per process.
package com.google.firebase.messaging

import com.google.android.gms.tasks.Task
import java.util.UUID

/**
 * Gives the device's push token. The stand-in makes a random id the first time it is asked and
 * gives the same id for the rest of the process; the app keeps whatever it gets.
 */
class FirebaseMessaging private constructor() {

    private val deviceToken: String by lazy { UUID.randomUUID().toString() }

    val token: Task<String>
        get() = Task(deviceToken)

    companion object {
        private val instance = FirebaseMessaging()

        @JvmStatic
        fun getInstance(): FirebaseMessaging = instance
    }
}
