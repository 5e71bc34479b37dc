// Stand-in for Firebase Crashlytics (com.google.firebase:firebase-crashlytics, not served here):
// `Firebase.crashlytics.log(String)`. No crash service exists here, so breadcrumbs go to logcat.
package com.google.firebase.crashlytics

import android.util.Log
import com.google.firebase.Firebase

/**
 * Keeps breadcrumbs for crash reports. The stand-in writes each one to logcat under [TAG].
 */
class FirebaseCrashlytics private constructor() {

    fun log(message: String) {
        Log.i(TAG, message)
    }

    companion object {
        private const val TAG = "FirebaseCrashlytics"
        internal val instance = FirebaseCrashlytics()
    }
}

val Firebase.crashlytics: FirebaseCrashlytics
    get() = FirebaseCrashlytics.instance
