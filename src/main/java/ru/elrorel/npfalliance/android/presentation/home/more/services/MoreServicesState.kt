/*
 * Holds the screen's optional alert and its pending-logout flag.
 */
package ru.elrorel.npfalliance.android.presentation.home.more.services

import ru.elrorel.npfalliance.android.data.model.common.AlertViewModel

data class MoreServicesState (
    val alertVM: AlertViewModel? = null,
    val needToLogout: Boolean = false
)
