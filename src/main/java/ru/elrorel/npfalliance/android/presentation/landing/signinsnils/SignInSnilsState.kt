package ru.elrorel.npfalliance.android.presentation.landing.signinsnils

import ru.elrorel.npfalliance.android.data.model.common.AlertViewModel

/**
 * App state
 */
data class SignInSnilsState(
    // SNILS
    val snils: String = debugSnils,

    val snilsError: Int? = null,

    // Password
    val password: String = debugPassword,

    val passwordError: Int? = null,

    // When true - sign in option
    val isSignInSelected: Boolean = true,

    // Alert
    val alertVM: AlertViewModel? = null,

    // Progress bar
    val isLoading: Boolean = false,

    // Create pin option
    val createPin: Boolean = false,
) {
    /**
     * Both initial values are empty strings, so a new or reset state starts with blank SNILS and
     * password fields.
     */
    companion object {
        /**
         * Initial snils value
         */
        private val debugSnils: String
            get() = ""

        /**
         * Initial password value
         */
        private val debugPassword: String
            get() = ""
    }
}
