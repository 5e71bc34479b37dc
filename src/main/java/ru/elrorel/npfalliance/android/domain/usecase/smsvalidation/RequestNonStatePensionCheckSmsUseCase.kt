/*
 * Wraps the repository call that checks an SMS code for an id in a cold Flow, so the call runs
 * again on each collection and emits Loading, then either Success with the response or Error with
 * a message when the call throws.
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

class RequestNonStatePensionCheckSmsUseCase @Inject constructor(
    private val repository: SmsValidationRepository
) {

    operator fun invoke(
        id: String,
        code: String
    ): Flow<Resource<CommonResponse<Boolean, CommonError>>> = flow {
        // Only HttpException and IOException become Error; any other exception reaches the
        // collector, leaving the Loading already emitted without a following result.
        try {
            emit(Resource.Loading())
            val apiResponse =
                repository.requestNonStatePensionCheckSms(id, code)
            emit(Resource.Success(apiResponse))
        } catch (e: HttpException) {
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
