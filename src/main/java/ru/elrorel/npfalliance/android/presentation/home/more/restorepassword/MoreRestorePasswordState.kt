/*
 * Immutable snapshot of the restore-password screen: digit-only SNILS and phone, their error
 * resource ids, loading, alert and navigation flags.
 */
package ru.elrorel.npfalliance.android.presentation.home.more.restorepassword

import ru.elrorel.npfalliance.android.data.model.common.AlertViewModel

data class MoreRestorePasswordState(
    val isLoading: Boolean = false,
    val alertVM: AlertViewModel? = null,
    val snils: String = "",
    val snilsError: Int? = null,
    val phone: String = "",
    val phoneError: Int? = null,
    val restoredSuccessful: Boolean = false,
    val isReadyToPop: Boolean = false,
)
