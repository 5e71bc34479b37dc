/*
 * Builds a login request holding optional credentials, a push token, device data and a return URL;
 * defaults fill device details from Android Build values.
 */
package ru.elrorel.npfalliance.android.data.rdo.authentication

import android.os.Build
import com.google.gson.Gson
import java.util.UUID
import ru.elrorel.npfalliance.android.common.Constants

data class LoginRdo(
    val credentials: CredentialsRdo?,
    val pushToken: String,
    val data: DeviceDataRdo = DeviceDataRdo(),
    val url: String = Constants.urlReturn
) {

    data class CredentialsRdo(
        val username: String? = null,
        val password: String? = null
    )

    data class DeviceDataRdo(
        val appVersion: String = "3.6.1.1",
        val device: DeviceInfoRdo = DeviceInfoRdo()
    )

    data class DeviceInfoRdo(
        val uuid: String = UUID.randomUUID().toString(),
        val name: String = "",
        val model: String = Build.MODEL,
        val os: OsRdo = OsRdo()
    ) {

        /**
         * Serializes only this device info to JSON with a new Gson.
         */
        fun string(): String {
            return Gson().toJson(this)
        }
    }

    data class OsRdo(
        val type: String = "Android",
        val version: String = Build.VERSION.SDK_INT.toString()
    )
}
