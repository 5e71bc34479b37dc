/*
 * Channels for contacting the client: determinate parses a raw code, description gives a string
 * resource id, and stringValue gives a fixed Russian label.
 */
package ru.elrorel.npfalliance.android.data.enums

import ru.elrorel.npfalliance.android.R

enum class CommunicationType(val value: String) {
    POST("POST"),
    EMAIL("EMAIL"),
    SMS("SMS"),
    LK("LK");

    companion object {
        /**
         * Null or unrecognised codes fall back to EMAIL, so the result cannot show that the input
         * was missing or invalid.
         */
        fun determinate(value: String?): CommunicationType {
            return when(value) {
                "POST" -> POST
                "EMAIL" -> EMAIL
                "SMS" -> SMS
                "LK" -> LK
                else -> EMAIL
            }
        }
    }

    fun description() = when(this) {
        POST -> R.string.title_communication_post
        EMAIL -> R.string.title_communication_email
        SMS -> R.string.title_communication_sms
        LK -> R.string.title_communication_personal_area
    }

    /**
     * These labels are hardcoded in Russian, whereas description resolves through resources.
     */
    val stringValue get() = when(this) {
        POST -> "Почтовая связь"
        EMAIL -> "Электронная почта"
        SMS -> "СМС"
        LK -> "Личный кабинет клиента"
    }
}
