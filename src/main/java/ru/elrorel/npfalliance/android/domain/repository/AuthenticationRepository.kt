/*
 * Declares the suspending authentication calls: password and Esia login, document and Esia
 * registration, and password restore by snils and phone. Each returns a CommonResponse with
 * CommonError as its error type, and AppModule binds the interface to
 * AuthenticationRepositoryImpl.
 */
package ru.elrorel.npfalliance.android.domain.repository

import ru.elrorel.npfalliance.android.data.dto.CommonError
import ru.elrorel.npfalliance.android.data.rdo.authentication.RegistrationRdo
import ru.elrorel.npfalliance.android.data.rdo.common.EsiaGetUrlDro
import ru.elrorel.npfalliance.android.data.remote.CommonResponse

interface AuthenticationRepository {
    suspend fun login(username: String,
                      password: String): CommonResponse<String, CommonError>
    suspend fun loginEsia(): CommonResponse<String, CommonError>
    suspend fun registrationDocument(rdo: RegistrationRdo): CommonResponse<Boolean, CommonError>
    suspend fun registrationEsia(clientRdo: EsiaGetUrlDro.ClientObjectDro): CommonResponse<String, CommonError>
    suspend fun restorePassword(snils: String, phone: String): CommonResponse<Boolean, CommonError>
}
