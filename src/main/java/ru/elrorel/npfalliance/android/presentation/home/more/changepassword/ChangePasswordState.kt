/*
 * Immutable snapshot of the password-change form: three field texts, each with an optional Int
 * error, plus loading, alert, success and pop-back flags.
 */
package ru.elrorel.npfalliance.android.presentation.home.more.changepassword

import ru.elrorel.npfalliance.android.data.model.common.AlertViewModel

/**
 * The defaults together describe an empty form with no errors, no alert and no loading.
 */
data class ChangePasswordState(
    val isLoading: Boolean = false,
    val alertVM: AlertViewModel? = null,
    val oldPassword: String = "",
    val oldPasswordError: Int? = null,
    val newPassword: String = "",
    val newPasswordError: Int? = null,
    val repeatPassword: String = "",
    val repeatPasswordError: Int? = null,
    val isSuccessful: Boolean = false,
    val popBack: Boolean = false
)
