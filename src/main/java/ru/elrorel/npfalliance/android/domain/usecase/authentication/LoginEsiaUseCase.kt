/*
 * Wraps the repository's ESIA login call in a flow that emits loading and then either the server
 * response or an error message.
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
import ru.elrorel.npfalliance.android.data.remote.CommonResponse
import ru.elrorel.npfalliance.android.domain.repository.AuthenticationRepository

class LoginEsiaUseCase @Inject constructor(
    private val repository: AuthenticationRepository
) {

    operator fun invoke() : Flow<Resource<CommonResponse<String, CommonError>>> = flow {
        try {
            emit(Resource.Loading())
            // Only HttpException and IOException are caught, so any other exception from the
            // repository reaches the flow's collector.
            val serverResponse = repository.loginEsia()
            emit(Resource.Success(serverResponse))
        } catch (e: HttpException) {
            // Uses the exception's own message, or the generic unknown-error string when it has
            // none.
            emit(Resource.Error(message = e.localizedMessage ?: AllianceApplication.context.getString(R.string.error_unknown_error)))
        } catch (e: IOException) {
            // Any IOException, such as a network failure, maps to the fixed server-not-responding
            // message.
            emit(Resource.Error(message = AllianceApplication.context.getString(R.string.error_server_is_not_responded)))
        }
    }

}
