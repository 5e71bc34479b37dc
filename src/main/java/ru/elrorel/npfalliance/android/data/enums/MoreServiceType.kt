/*
 * Entries of the "More" settings menu, each tied to a title resource, an icon drawable and a
 * navigation route. The three getters are exhaustive when expressions without else, so adding a
 * constant fails compilation until all three are extended. Declaration order is the order values()
 * and entries return, so a menu built from them lists items in this order.
 */
package ru.elrorel.npfalliance.android.data.enums

import ru.elrorel.npfalliance.android.R
import ru.elrorel.npfalliance.android.presentation.Screen

enum class MoreServiceType {
    NOTIFICATIONS,
    CONNECTION_TYPE,
    BIOMETRIC_SETTINGS,
    PERSONAL_DATA,
    CHANGE_PASSWORD,
    RESTORE_PASSWORD,
    ABOUT_FUND;

    /**
     * BIOMETRIC_SETTINGS is declared third but handled last here; branch order does not matter
     * because each constant is matched by identity.
     */
    val titleId get() = when(this) {
        NOTIFICATIONS -> R.string.button_title_notifications
        CONNECTION_TYPE -> R.string.button_title_change_communication
        PERSONAL_DATA -> R.string.button_title_show_personal_data
        CHANGE_PASSWORD -> R.string.button_title_change_password
        RESTORE_PASSWORD -> R.string.title_restore_password_navigation_bar
        ABOUT_FUND -> R.string.button_title_show_fund_data
        BIOMETRIC_SETTINGS -> R.string.button_title_enter_biometric
    }

    val iconId get() = when(this) {
        NOTIFICATIONS -> R.drawable.notification_icon
        CONNECTION_TYPE -> R.drawable.question_icon
        PERSONAL_DATA -> R.drawable.profile_icon
        CHANGE_PASSWORD -> R.drawable.password
        RESTORE_PASSWORD -> R.drawable.password_recover
        ABOUT_FUND -> R.drawable.logo_icon
        BIOMETRIC_SETTINGS -> R.drawable.ic_fingerprint
    }

    /**
     * Routes come from Screen objects and each entry opens its own screen, e.g. CHANGE_PASSWORD
     * leads to MoreChangePasswordScreen.
     */
    val route get() = when(this) {
        NOTIFICATIONS -> Screen.MoreNotificationsScreen.route
        CONNECTION_TYPE -> Screen.ConnectionTypeScreen.route
        PERSONAL_DATA -> Screen.MorePersonalDataScreen.route
        CHANGE_PASSWORD -> Screen.MoreChangePasswordScreen.route
        RESTORE_PASSWORD -> Screen.MoreRestorePasswordScreen.route
        ABOUT_FUND -> Screen.MoreAboutFundScreen.route
        BIOMETRIC_SETTINGS -> Screen.MoreBiometricSettingsScreen.route
    }
}
