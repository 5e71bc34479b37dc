/*
 * Immutable snapshot of the sign-in screen; the defaults mean not loading, no alert and no
 * navigation.
 */
package ru.elrorel.npfalliance.android.presentation.landing.signinesia

import ru.elrorel.npfalliance.android.data.model.common.AlertViewModel

data class SignInEsiaState(
    val isLoading: Boolean = false,
    val alertVM: AlertViewModel? = null,
    val popScreen: Boolean = false,
    val createPin: Boolean = false
)
