/*
 * Verifies an SMS code by passing the id, the code and the petition type's value to the
 * repository, and exposes the outcome as a cold Flow. Collecting it emits Loading first, then
 * Success wrapping the response, or Error when the call fails.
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
import ru.elrorel.npfalliance.android.data.enums.PetitionType
import ru.elrorel.npfalliance.android.data.remote.CommonResponse
import ru.elrorel.npfalliance.android.domain.repository.SmsValidationRepository

class CheckSmsUseCase @Inject constructor(
    private val repository: SmsValidationRepository
) {
    operator fun invoke(
        id: String,
        code: String,
        type: PetitionType
    ): Flow<Resource<CommonResponse<Boolean, CommonError>>> = flow {
        try {
            emit(Resource.Loading())
            // The enum is reduced to its value property here, so the repository receives that
            // value rather than the PetitionType itself.
            val response = repository.checkSms(id, code, type.value)
            emit(Resource.Success(data = response))
        } catch (e: HttpException) {
            emit(
                Resource.Error(
                    message = e.localizedMessage
                        ?: AllianceApplication.context.getString(R.string.error_unknown_error)
                )
            )
        } catch (e: IOException) {
            // Network-level failures such as a timeout or a lost connection get a fixed
            // not-responded message instead of the exception text.
            emit(
                Resource.Error(
                    message = AllianceApplication.context.getString(R.string.error_server_is_not_responded)
                )
            )
        }
    }
}
