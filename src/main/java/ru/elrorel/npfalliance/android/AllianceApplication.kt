/*
 * Sets up process-wide state at launch and exposes it through the companion object, which wraps
 * AppPrefs for the session hash, PIN, push token and biometric setting. onCreate stores the
 * instance, fetches the messaging token in the background, and marks the app as running one second
 * later on the main thread. A process lifecycle observer records the time of each stop and, on
 * later starts, sets a logout flag when the app stayed in the background more than 15 minutes.
 * Callers read and clear that flag through isNeedToLogout.
 */
package ru.elrorel.npfalliance.android

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.appcompat.app.AppCompatDelegate
import androidx.biometric.BiometricManager
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import com.google.firebase.messaging.FirebaseMessaging
import dagger.hilt.android.HiltAndroidApp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import ru.elrorel.npfalliance.android.common.AppPrefs
import ru.elrorel.npfalliance.android.common.BiometricPromptHelper

@HiltAndroidApp
class AllianceApplication : Hilt_AllianceApplication() {

    override fun onCreate() {
        // Set before anything else so the companion's context getter has an instance to read.
        instance = this
        //Отключение ночной темы
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        super.onCreate()

        CoroutineScope(Dispatchers.IO).launch {
            coroutineScope {
                // The delay keeps the process's first onStart from being judged, since the flag is
                // still false when it fires.
                launch {
                    //Отмечаем запуск приложения с задержкой в 1 секунду
                    Handler(Looper.getMainLooper()).postDelayed({
                        isApplicationRunning = true
                    }, 1000)
                }

                launch {
                    getPushToken()
                }
            }
        }

        //Объект для определения сворачивания приложения с целью разлогина
        ProcessLifecycleOwner.get().lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onStart(owner: LifecycleOwner) {
                super.onStart(owner)
                // Elapsed time is measured from sleepTimestamp, which is written in onStop.
                if (isApplicationRunning) {
                    val d = (System.currentTimeMillis() - AppPrefs.sleepTimestamp)
                    // Milliseconds become seconds and are compared with 900. For example,
                    // 1,200,000 ms is 1200 s, which sets the flag; exactly 900 s does not. A flag
                    // already set is overwritten by each judged start.
                    needToLogout = d * 0.001 > 15 * 60 //15 минут
                }
            }

            override fun onStop(owner: LifecycleOwner) {
                super.onStop(owner)
                // Every move to the background overwrites the timestamp, so only the latest
                // background period counts.
                AppPrefs.sleepTimestamp = System.currentTimeMillis()
            }
        })
    }

    fun savePushToken(token: String) {
        AppPrefs.savePushToken(token)
    }

    private fun getPushToken() {
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            if (!task.isSuccessful) {
                return@addOnCompleteListener
            }
            // A failed task or a null token saves nothing and keeps whatever token was stored
            // before.
            task.result?.let {
                Companion.savePushToken(it)
            }
        }

    }

    companion object {

        /**
         * Reading context before onCreate has run throws, because this lateinit is still unset.
         */
        private lateinit var instance: AllianceApplication
        internal var isApplicationRunning = false
        internal var needToLogout = false

        val context: Context
            get() = instance.applicationContext

        val hash: String
            get() = AppPrefs.sessionHash

        val pin: String
            get() = AppPrefs.pin

        val pushToken: String
            get() = AppPrefs.pushToken

        var enterUsingBiometric: Boolean
            get() = AppPrefs.biometric
            set(value) {
                // The key is made only when turning the setting on and strong biometrics can
                // authenticate.
                if (value && isBiometricIsAvailable()) {
                    try {
                        BiometricPromptHelper.generateSecretKey()
                    } catch (e: Exception) {
                        //Ошибка создания ключа не мешает сохранению настройки
                    }
                }
                // The setting is saved even when key creation failed or was skipped.
                AppPrefs.saveBiometric(value)
            }

        fun isBiometricIsAvailable(): Boolean {
            val manager = BiometricManager.from(context)
            return manager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG) ==
                    BiometricManager.BIOMETRIC_SUCCESS
        }

        fun resetData() {
            AppPrefs.clear()
        }

        fun savePin(pin: String) {
            AppPrefs.savePin(pin)
        }

        fun saveHash(hash: String) {
            AppPrefs.saveSessionHash(hash)
        }

        /**
         * Goes through the instance to AppPrefs, so it needs onCreate to have run.
         */
        fun savePushToken(token: String) {
            instance.savePushToken(token)
        }

        fun isNeedToLogout(): Boolean {
            // Read and clear: a second call returns false until a later start sets the flag again.
            val result = needToLogout
            //Сбрасываем необходимость разлогина
            needToLogout = false
            //Возвращаем предыдущее значение
            return result
        }

        fun resetNeedLogout() {
            //Сбрасываем необходимость разлогина
            needToLogout = false
        }

        /**
         * Sends the text to the Crashlytics log and to logcat.
         */
        fun leaveBreadcrumb(value: String) {
            Firebase.crashlytics.log(value)
            Log.d("######## Alliance ########", value)
        }

    }

}
