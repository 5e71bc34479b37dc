/*
 * Wraps the repository request that generates an SMS for an id in a cold Flow, so the request runs
 * on each collection and emits Loading, then either Success with the response or Error with a
 * message.
 */
package ru.elrorel.npfalliance.android.domain.usecase.smsvalidation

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
import ru.elrorel.npfalliance.android.domain.repository.SmsValidationRepository

class RequestNonStatePensionGenerateSmsUseCase @Inject constructor(
    private val repository: SmsValidationRepository
) {

    operator fun invoke(
        id: String,
    ): Flow<Resource<CommonResponse<Boolean, CommonError>>> = flow {
        try {
            emit(Resource.Loading())
            val apiResponse =
                repository.requestNonStatePensionGenerateSms(id)
            emit(Resource.Success(apiResponse))
        } catch (e: HttpException) {
            // An HTTP error with no localized message falls back to the generic unknown-error
            // string, while any IOException always maps to the server-not-responded string instead
            // of its own message.
            emit(
                Resource.Error(
                    e.localizedMessage ?: AllianceApplication.context.getString(R.string.error_unknown_error)
                )
            )
        } catch (e: IOException) {
            emit(Resource.Error(AllianceApplication.context.getString(R.string.error_server_is_not_responded)))
        }
    }
}
