/*
 * Immutable state for the ESIA sign-up form: SNILS, email and phone inputs with nullable Int
 * errors, plus loading, alert, close flags and optional URLs.
 */
package ru.elrorel.npfalliance.android.presentation.landing.signupesia

import ru.elrorel.npfalliance.android.data.model.common.AlertViewModel

/**
 * The defaults describe a fresh form: empty fields, no errors, agreement unchecked and nothing
 * loading.
 */
data class SignUpEsiaState(
    val isLoading: Boolean = false,
    val alertVM: AlertViewModel? = null,
    val snils: String = "",
    val snilsError: Int? = null,
    val email: String = "",
    val emailError: Int? = null,
    val phone: String = "",
    val phoneError: Int? = null,
    val isAgreementAgreed: Boolean = false,
    val isAgreementAgreedError: Int? = null,
    val closeRequest: Boolean = false,
    val needToClose: Boolean = false,
    val pdfUrl: String? = null,
    val esiaUrl: String? = null
)
