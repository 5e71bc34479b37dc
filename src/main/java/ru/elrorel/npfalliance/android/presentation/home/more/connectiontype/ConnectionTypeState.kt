/*
 * Immutable screen snapshot: loading flag, pending alert, success result, back-navigation request
 * and the chosen connection type.
 */
package ru.elrorel.npfalliance.android.presentation.home.more.connectiontype

import ru.elrorel.npfalliance.android.data.model.common.AlertViewModel

data class ConnectionTypeState(
    val isLoading: Boolean = false,
    val alertVM: AlertViewModel? = null,
    val isSuccessful: Boolean = false,
    val popBack: Boolean = false,
    val newType: String = ""
)
