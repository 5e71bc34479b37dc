// Stand-in for com.google.firebase.Firebase (Firebase SDK, not served here): only the entry
// object that the crashlytics extension hangs on.
package com.google.firebase

/**
 * Entry point of the Firebase services. The stand-in holds nothing; services are reached through
 * extensions such as `Firebase.crashlytics`.
 */
object Firebase
