/*
 * Asks the repository to generate an SMS code for the given id and petition type value, and
 * reports the result as a cold Flow of Resource states. Nothing runs until the flow is collected,
 * and each collection calls generateSms again, so collecting twice makes two calls.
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

class GenerateSmsUseCase @Inject constructor(
    private val repository: SmsValidationRepository
) {
    operator fun invoke(
        id: String,
        type: PetitionType
    ): Flow<Resource<CommonResponse<Boolean, CommonError>>> = flow {
        try {
            emit(Resource.Loading())
            val response = repository.generateSms(id, type.value)
            emit(Resource.Success(data = response))
        } catch (e: HttpException) {
            // An HTTP error uses the exception's localized message, or the unknown-error string
            // when that is null; exception types other than these two are not caught and reach the
            // collector.
            emit(
                Resource.Error(
                    message = e.localizedMessage
                        ?: AllianceApplication.context.getString(R.string.error_unknown_error)
                )
            )
        } catch (e: IOException) {
            emit(
                Resource.Error(
                    message = AllianceApplication.context.getString(R.string.error_server_is_not_responded)
                )
            )
        }
    }
}
