package ru.elrorel.npfalliance.android.common

import android.content.Context
import android.content.SharedPreferences
import ru.elrorel.npfalliance.android.AllianceApplication

/**
 * The app's stored settings: the user's PIN, session hash, biometric choice and the device's push
 * token in [Constants.settingsFileName], the time the app last went to the background in
 * [Constants.sleeptimeFileName]. Each write is committed at once, so it is on disk before the
 * process can end.
 */
object AppPrefs {

    private const val PIN = "pin"
    private const val PUSH_TOKEN = "push_token"
    private const val BIOMETRIC = "biometric"
    private const val SLEEP_TIMESTAMP = "sleep_timestamp"

    private val settings: SharedPreferences
        get() = AllianceApplication.context.getSharedPreferences(Constants.settingsFileName, Context.MODE_PRIVATE)

    private val sleepTime: SharedPreferences
        get() = AllianceApplication.context.getSharedPreferences(Constants.sleeptimeFileName, Context.MODE_PRIVATE)

    val pin: String
        get() = settings.getString(PIN, null).orEmpty()

    val sessionHash: String
        get() = settings.getString(Constants.HASH_NAME, null).orEmpty()

    val pushToken: String
        get() = settings.getString(PUSH_TOKEN, null).orEmpty()

    val biometric: Boolean
        get() = settings.getBoolean(BIOMETRIC, false)

    /**
     * Milliseconds since the epoch; 0 until first set.
     */
    var sleepTimestamp: Long
        get() = sleepTime.getLong(SLEEP_TIMESTAMP, 0L)
        set(value) {
            sleepTime.edit().putLong(SLEEP_TIMESTAMP, value).commit()
        }

    fun savePin(pin: String) {
        settings.edit().putString(PIN, pin).commit()
    }

    fun saveSessionHash(hash: String) {
        settings.edit().putString(Constants.HASH_NAME, hash).commit()
    }

    fun savePushToken(token: String) {
        settings.edit().putString(PUSH_TOKEN, token).commit()
    }

    fun saveBiometric(value: Boolean) {
        settings.edit().putBoolean(BIOMETRIC, value).commit()
    }

    /**
     * Forgets the user: PIN, session hash and biometric choice. The push token belongs to the
     * device and is fetched only at start, so it stays for the next sign-in.
     */
    fun clear() {
        settings.edit()
            .remove(PIN)
            .remove(Constants.HASH_NAME)
            .remove(BIOMETRIC)
            .commit()
    }
}
