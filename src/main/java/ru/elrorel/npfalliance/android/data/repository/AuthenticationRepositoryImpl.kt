/*
 * Turns login, password recovery and registration calls into request objects for AllianceApi,
 * leaves an AllianceApplication breadcrumb before each request, and returns the API's
 * CommonResponse unchanged. Both ESIA flows go through the same esiaGetUrl endpoint. They differ
 * only in the EsiaGetUrlType value and in whether a client object is attached.
 */
package ru.elrorel.npfalliance.android.data.repository

import javax.inject.Inject

import ru.elrorel.npfalliance.android.AllianceApplication
import ru.elrorel.npfalliance.android.data.dto.CommonError
import ru.elrorel.npfalliance.android.data.enums.EsiaGetUrlType
import ru.elrorel.npfalliance.android.data.rdo.authentication.LoginRdo
import ru.elrorel.npfalliance.android.data.rdo.authentication.RegistrationRdo
import ru.elrorel.npfalliance.android.data.rdo.authentication.RestorePasswordRdo
import ru.elrorel.npfalliance.android.data.rdo.common.EsiaGetUrlDro
import ru.elrorel.npfalliance.android.data.remote.AllianceApi
import ru.elrorel.npfalliance.android.data.remote.CommonResponse
import ru.elrorel.npfalliance.android.domain.repository.AuthenticationRepository

class AuthenticationRepositoryImpl @Inject constructor(
    private val api: AllianceApi
) : AuthenticationRepository {

    override suspend fun login(username: String, password: String): CommonResponse<String, CommonError> {
        // The push token is read from AllianceApplication when login is called, so whatever value
        // it holds at that moment is sent with the credentials.
        val rdo = LoginRdo(credentials = LoginRdo.CredentialsRdo(username = username, password = password), pushToken = AllianceApplication.pushToken)
        // The breadcrumb is left before the request, so it is recorded even if the call later
        // fails or throws.
        AllianceApplication.leaveBreadcrumb("login")
        return api.login(rdo = rdo)
    }

    override suspend fun loginEsia(): CommonResponse<String, CommonError> {
        // Login passes client = null, while registrationEsia below sends the caller's client
        // object with the REGISTER type.
        val dro = EsiaGetUrlDro(type = EsiaGetUrlType.LOGIN.value, client = null)
        AllianceApplication.leaveBreadcrumb("login esia")
        return api.esiaGetUrl(rdo = dro)
    }

    override suspend fun restorePassword(snils: String, phone: String): CommonResponse<Boolean, CommonError> {
        val rdo = RestorePasswordRdo(phone = phone, snils = snils)
        AllianceApplication.leaveBreadcrumb("restore password")
        return api.restorePassword(rdo = rdo)
    }

    /**
     * The caller's RegistrationRdo is forwarded as built to the API method named
     * registrationManual.
     */
    override suspend fun registrationDocument(rdo: RegistrationRdo): CommonResponse<Boolean, CommonError> {
        AllianceApplication.leaveBreadcrumb("registration document")
        return api.registrationManual(rdo = rdo)
    }

    override suspend fun registrationEsia(clientRdo: EsiaGetUrlDro.ClientObjectDro): CommonResponse<String, CommonError> {
        val dro = EsiaGetUrlDro(type = EsiaGetUrlType.REGISTER.value, client = clientRdo)
        AllianceApplication.leaveBreadcrumb("registration esia")
        return api.esiaGetUrl(rdo = dro)
    }
}
