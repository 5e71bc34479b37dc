/*
 * Read state of a notification; determinate returns UNREAD only for the exact string "UNREAD" and
 * READ for anything else, including null.
 */
package ru.elrorel.npfalliance.android.data.enums

enum class NotificationType(val value: String) {
    UNREAD("UNREAD"),
    READ("READ");

    companion object {
        fun determinate(value: String?): NotificationType {
            return if (value == "UNREAD") UNREAD
            else if (value == "READ") READ
            else READ
        }
    }
}
