/*
 * Immutable snapshot of the restore-password screen, holding entered SNILS and phone, their
 * optional error codes, and loading, success, close and alert fields.
 */
package ru.elrorel.npfalliance.android.presentation.landing.restorepassword

import ru.elrorel.npfalliance.android.data.model.common.AlertViewModel

/**
 * Defaults give an empty, idle form with no errors.
 */
data class RestorePasswordState (
    val alertVM: AlertViewModel? = null,
    val snils: String = "",
    val snilsError: Int? = null,
    val phone: String = "",
    val phoneError: Int? = null,
    val isLoading: Boolean = false,
    val restoredSuccessful: Boolean = false,
    val isReadyToClose: Boolean = false
)
