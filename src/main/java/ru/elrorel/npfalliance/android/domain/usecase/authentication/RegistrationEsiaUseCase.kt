/*
 * Wraps the repository's ESIA registration call, given the client object, in a cold Flow that
 * emits Loading, then Success carrying the string response, or Error with a message on failure.
 */
package ru.elrorel.npfalliance.android.domain.usecase.authentication

import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import retrofit2.HttpException
import ru.elrorel.npfalliance.android.AllianceApplication
import ru.elrorel.npfalliance.android.R
import ru.elrorel.npfalliance.android.common.Resource
import ru.elrorel.npfalliance.android.data.dto.CommonError
import ru.elrorel.npfalliance.android.data.rdo.common.EsiaGetUrlDro
import ru.elrorel.npfalliance.android.data.remote.CommonResponse
import ru.elrorel.npfalliance.android.domain.repository.AuthenticationRepository

class RegistrationEsiaUseCase @Inject constructor(
    private val repository: AuthenticationRepository
) {
    operator fun invoke(model: EsiaGetUrlDro.ClientObjectDro): Flow<Resource<CommonResponse<String, CommonError>>> = flow {

        try {
            emit(Resource.Loading())
            // Suspends until the repository returns; a failure here skips the Success emit and
            // goes to a catch block below.
            val result = repository.registrationEsia(model)
            emit(Resource.Success(result))
        } catch (e: HttpException) {
            // The exception's own message is preferred; when it is null, the localized
            // unknown-error string is shown.
            emit(
                Resource.Error(
                    e.localizedMessage ?: AllianceApplication.context.getString(R.string.error_unknown_error)

                )
            )
        } catch (e: IOException) {
            emit(
                Resource.Error(
                    AllianceApplication.context.getString(R.string.error_server_is_not_responded)
                )
            )
        }
    }
}
