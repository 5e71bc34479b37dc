/*
 * Wraps the repository's password restore request, keyed by snils and phone, in a cold Flow that
 * emits Loading, then Success with the Boolean-bodied response, or Error on failure.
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

class RestorePasswordUseCase @Inject constructor(
    private val repository: AuthenticationRepository
) {
    /**
     * Both strings go to the repository unchanged; no format check happens here.
     */
    operator fun invoke(snils: String, phone: String): Flow<Resource<CommonResponse<Boolean, CommonError>>> = flow {

        try {
            // Loading always comes first, so a collector can show progress before the request
            // starts.
            emit(Resource.Loading())
            val result = repository.restorePassword(snils, phone)
            emit(Resource.Success(result))
        } catch (e: HttpException) {
            emit(
                Resource.Error(
                    e.localizedMessage ?: AllianceApplication.context.getString(R.string.error_unknown_error)

                )
            )
        } catch (e: IOException) {
            // Network failures such as a lost connection map to one fixed not-responding message,
            // whatever the exception says.
            emit(
                Resource.Error(
                    AllianceApplication.context.getString(R.string.error_server_is_not_responded)
                )
            )
        }
    }
}
