/*
 * Rejects a blank birth place with the birth-place message id and accepts any other non-blank text
 * unchanged.
 */
package ru.elrorel.npfalliance.android.domain.usecase.validate

import javax.inject.Inject

import ru.elrorel.npfalliance.android.R
import ru.elrorel.npfalliance.android.domain.usecase.ValidationResult

/**
 * Используется для валидации места рождения
 */
class ValidateBirthPlaceUseCase @Inject constructor(){

    fun execute(birthPlace:String): ValidationResult {

        // An empty string or one made only of spaces fails here.
        if(birthPlace.isBlank())
            return ValidationResult(false, R.string.error_check_birth_place)

        return ValidationResult(true)

    }
}
