/*
 * Wraps the repository's CRM client-info request in a cold Flow of Resource states, rerun on each
 * collection: Loading first, then Success with the response or Error with a display message.
 */
package ru.elrorel.npfalliance.android.domain.usecase.common

import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import retrofit2.HttpException
import ru.elrorel.npfalliance.android.AllianceApplication
import ru.elrorel.npfalliance.android.R
import ru.elrorel.npfalliance.android.common.Resource
import ru.elrorel.npfalliance.android.data.dto.CommonError
import ru.elrorel.npfalliance.android.data.dto.common.ClientInfoCRMDto
import ru.elrorel.npfalliance.android.data.remote.CommonResponse
import ru.elrorel.npfalliance.android.domain.repository.CommonRepository

class ClientInfoCRMUseCase @Inject constructor(
    private val repository: CommonRepository
) {

    operator fun invoke(): Flow<Resource<CommonResponse<ClientInfoCRMDto, CommonError>>> = flow {
        try {
            emit(Resource.Loading())
            val info = repository.clientInfoCRM()
            emit(Resource.Success(info))
        } catch (e: HttpException) {
            // An HTTP error status shows the exception's own message; the unknown-error string
            // covers only a null message.
            emit(Resource.Error(e.localizedMessage ?: AllianceApplication.context.getString(R.string.error_unknown_error)))
        } catch (e: IOException) {
            // Network I/O failures get a fixed server-not-responded text; other exception types
            // are not caught and reach the collector.
            emit(Resource.Error(AllianceApplication.context.getString(R.string.error_server_is_not_responded)))
        }
    }

}
