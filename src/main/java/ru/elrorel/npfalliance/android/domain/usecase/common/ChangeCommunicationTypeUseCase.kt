/*
 * Sends a communication-type change to the repository inside a cold flow and reports the result as
 * Resource states: Loading, then Success carrying a response with a String body, or Error with a
 * message.
 */
package ru.elrorel.npfalliance.android.domain.usecase.common

import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.flow.flow
import retrofit2.HttpException
import ru.elrorel.npfalliance.android.AllianceApplication
import ru.elrorel.npfalliance.android.R
import ru.elrorel.npfalliance.android.common.Resource
import ru.elrorel.npfalliance.android.data.dto.CommonError
import ru.elrorel.npfalliance.android.data.remote.CommonResponse
import ru.elrorel.npfalliance.android.domain.repository.CommonRepository

class ChangeCommunicationTypeUseCase @Inject constructor(private val repository: CommonRepository) {

    /**
     * The type string is passed to the repository unchanged, with no check here for empty or
     * unknown values.
     */
    operator fun invoke(type: String) = flow<Resource<CommonResponse<String, CommonError>>> {
        try {
            emit(Resource.Loading())
            val result = repository.changeConnectionType(type = type)
            emit(Resource.Success(data = result))
        } catch (e: HttpException) {
            // HTTP failures keep the exception's message when it is present; otherwise the generic
            // unknown-error string is shown.
            e.localizedMessage?.let {
                emit(Resource.Error(it))
            } ?: emit(Resource.Error(AllianceApplication.context.getString(R.string.error_unknown_error)))
        } catch (e: IOException) {
            // Network I/O failures get the not-responding text, and any other exception propagates
            // to the collector.
            emit(Resource.Error(AllianceApplication.context.getString(R.string.error_server_is_not_responded)))
        }
    }
}
