/*
 * Wraps the repository's document registration call in a cold Flow that emits Loading, then
 * Success with the response, or Error with a message for HTTP and network failures.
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
import ru.elrorel.npfalliance.android.data.rdo.authentication.RegistrationRdo
import ru.elrorel.npfalliance.android.data.remote.CommonResponse
import ru.elrorel.npfalliance.android.domain.repository.AuthenticationRepository

class RegistrationDocumentUseCase @Inject constructor(
    private val repository: AuthenticationRepository
) {
    /**
     * Each collection reruns the body, so collecting twice sends the registration request twice.
     */
    operator fun invoke(model: RegistrationRdo): Flow<Resource<CommonResponse<Boolean, CommonError>>> = flow {

        try {
            emit(Resource.Loading())
            val result = repository.registrationDocument(model)
            // The CommonResponse is passed on whole; any CommonError inside it is left for the
            // caller to read.
            emit(Resource.Success(result))
        } catch (e: HttpException) {
            emit(
                Resource.Error(
                    e.localizedMessage ?: AllianceApplication.context.getString(R.string.error_unknown_error)

                )
            )
        } catch (e: IOException) {
            // Only IOException and HttpException become Error; any other exception reaches the
            // collector.
            emit(
                Resource.Error(
                    AllianceApplication.context.getString(R.string.error_server_is_not_responded)
                )
            )
        }
    }
}
