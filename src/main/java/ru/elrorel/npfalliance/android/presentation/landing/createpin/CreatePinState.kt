/*
 * Immutable snapshot of the create-PIN screen that CreatePinViewModel replaces through copy or a
 * fresh instance; every flag defaults to false and alertVM to null.
 */
package ru.elrorel.npfalliance.android.presentation.landing.createpin

import ru.elrorel.npfalliance.android.data.model.common.AlertViewModel

data class CreatePinState(
    val isLoading: Boolean = false,
    val goHome: Boolean = false,
    val alertVM: AlertViewModel? = null,
    val useBiometric: Boolean = false,
    val isNotMatch: Boolean = false,
    val isPinCorrect: Boolean = false,
    val serverError: Boolean = false,
    val goToLoginPincode: Boolean = false
)
