/*
 * Holds one immutable snapshot of a multi-field sign-up form: each entered value, its validation
 * message, loading and alert status, paging, close flags and an optional PDF link. Since every
 * property is a val with a default, SignUpState() is an empty form on page 1, and changes are made
 * by producing a new instance with copy().
 */
package ru.elrorel.npfalliance.android.presentation.landing.signup

import androidx.annotation.StringRes
import ru.elrorel.npfalliance.android.data.model.common.AlertViewModel

data class SignUpState (
    val isLoading: Boolean = false,
    val alertVM: AlertViewModel? = null,
    val lastName: String = "",
    @StringRes val lastNameError: Int? = null,
    val firstName: String = "",
    @StringRes val firstNameError: Int? = null,
    val secondName: String = "",
    @StringRes val secondNameError: Int? = null,
    val birthday: String = "",
    @StringRes val birthdayError: Int? = null,
    val snils: String = "",
    @StringRes val snilsError: Int? = null,
    val documentNumber: String = "",
    @StringRes val documentNumberError: Int? = null,
    val documentIssuer: String = "",
    @StringRes val documentIssuerError: Int? = null,
    val documentSubdiv: String = "",
    @StringRes val documentSubdivError: Int? = null,
    val documentDate: String = "",
    @StringRes val documentDateError: Int? = null,
    val email: String = "",
    @StringRes val emailError: Int? = null,
    val phone: String = "",
    @StringRes val phoneError: Int? = null,
    val isAgreementAgreed: Boolean = false,
    @StringRes val isAgreementAgreedError: Int? = null,
    val closeRequest: Boolean = false,
    val needToClose: Boolean = false,
    val currentPage: Int = 1,
    val isNextPage: Boolean = true,
    val pdfUrl: String? = null
)
