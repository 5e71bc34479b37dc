/*
 * Immutable state of the account-removal screen: an optional alert, a loading flag and flags for
 * confirmation, removal, completion and going back.
 */
package ru.elrorel.npfalliance.android.presentation.home.more.removeaccount

import ru.elrorel.npfalliance.android.data.model.common.AlertViewModel

data class MoreRemoveAccountState(
    val alertVM: AlertViewModel? = null,
    val isLoading: Boolean = false,
    val requestToRemove: Boolean = false,
    val needToRemove: Boolean = false,
    val isComplete: Boolean = false,
    val popBack: Boolean = false,
)
