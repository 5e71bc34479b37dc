/*
 * Declares generating and checking SMS codes by id. The general pair also takes a type, while the
 * non-state-pension pair takes none, and every call returns a Boolean in CommonResponse.
 */
package ru.elrorel.npfalliance.android.domain.repository

import ru.elrorel.npfalliance.android.data.dto.CommonError
import ru.elrorel.npfalliance.android.data.remote.CommonResponse

interface SmsValidationRepository {
    suspend fun generateSms(id: String, type: String):
            CommonResponse<Boolean, CommonError>
    suspend fun checkSms(id: String, code: String, type: String):
            CommonResponse<Boolean, CommonError>
    suspend fun requestNonStatePensionGenerateSms(id: String):
            CommonResponse<Boolean, CommonError>
    suspend fun requestNonStatePensionCheckSms(id: String, code: String):
            CommonResponse<Boolean, CommonError>
}
