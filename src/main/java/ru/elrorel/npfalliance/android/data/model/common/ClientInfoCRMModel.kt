/*
 * Holds a client's personal data and derives comparison flags and passport fields from it,
 * recomputed on each read. A missing birthdate or passport gives an empty string rather than null.
 */
package ru.elrorel.npfalliance.android.data.model.common

import ru.elrorel.npfalliance.android.data.model.home.DocumentModel
import ru.elrorel.npfalliance.android.extension.getDigits
import ru.elrorel.npfalliance.android.extension.shortDate

data class ClientInfoCRMModel(
    val snils: String,
    val lastName: String,
    val firstName: String,
    val secondName: String,
    val lastNameBirth: String,
    val firstNameBirth: String,
    val secondNameBirth: String,
    val birthdate: Long? = null,
    val sex: String,
    val passport: DocumentModel? = null,
    val addressBirth: String,
    val addressReg: String,
    val addressKorr: String,
    val inn: String,
    val phone: String,
    val email: String
) {

    /**
     * If all birth names are blank, the name counts as unchanged. Otherwise all three parts must
     * match exactly, so one differing part gives false.
     */
    val isSameName: Boolean
        get() = if (lastNameBirth.isBlank() && firstNameBirth.isBlank() && secondNameBirth.isBlank()) {
            true
        } else {
            !(lastName != lastNameBirth || firstName != firstNameBirth || secondName != secondNameBirth)
        }

    /**
     * A blank correspondence address counts as the same as the registration address.
     */
    val isSameAddress: Boolean
        get() = if (addressKorr.isBlank()) {
            true
        } else {
            addressReg == addressKorr
        }

    val birthdayValue: String
        get() = birthdate?.shortDate()?.getDigits() ?: ""

    val documentNumber: String
        get() = if (passport != null)
            /**
             * Series and number are joined with no separator.
             */
            passport.series + passport.number
        else ""

    val documentSubDiv: String
        get() = passport?.subdiv?.getDigits() ?: ""

    /**
     * The date passes through shortDate and then getDigits, in the same way as birthdayValue.
     */
    val documentDate: String
        get() = passport?.date?.shortDate()?.getDigits() ?: ""

    val documentIssuer: String
        get() = passport?.issue ?: ""
}
