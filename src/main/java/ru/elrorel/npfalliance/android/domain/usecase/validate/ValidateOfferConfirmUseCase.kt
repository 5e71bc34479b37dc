/*
 * Checks that the offer has been accepted, and picks the error message id by contract type when it
 * has not. A confirmed offer always passes whatever npoType is.
 */
package ru.elrorel.npfalliance.android.domain.usecase.validate

import javax.inject.Inject

import ru.elrorel.npfalliance.android.R
import ru.elrorel.npfalliance.android.data.enums.NpoType
import ru.elrorel.npfalliance.android.domain.usecase.ValidationResult

/**
 * Используется для валидации принятия оферты
 *
 * Текст ошибки зависит от типа договора НПО; без типа выдается ошибка для ИП
 */
class ValidateOfferConfirmUseCase @Inject constructor() {

    /**
     * npoType defaults to null, so callers that omit it get the IP-contract message on failure.
     */
    fun execute(offerConfirm: Boolean, npoType: NpoType? = null): ValidationResult {

        if (!offerConfirm) {
            // The four NPO3 variants map to the corporate offer message, null maps to the IP
            // message, and any other NpoType maps to the personal message. For example, NPO3T
            // gives corporate.
            val errorText = when (npoType) {
                null -> {
                    R.string.error_new_contract_confirm_ip_contract_offer
                }
                NpoType.NPO3, NpoType.NPO3T, NpoType.NPO3V, NpoType.NPO3VT -> {
                    R.string.error_new_contract_confirm_corporate_contract_offer
                }
                else -> {
                    // This covers every NpoType outside the four NPO3 variants, so new enum values
                    // fall here too.
                    R.string.error_new_contract_confirm_personal_contract_offer
                }
            }

            return ValidationResult(false, errorText)
        }

        return ValidationResult(true)

    }

}
