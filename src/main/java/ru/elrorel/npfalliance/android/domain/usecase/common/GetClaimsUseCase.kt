/*
 * Turns the repository's claims request into a cold Flow of Resource states: Loading, then Success
 * with the response, or Error with a message.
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
import ru.elrorel.npfalliance.android.data.dto.common.ClaimsListDto
import ru.elrorel.npfalliance.android.data.remote.CommonResponse
import ru.elrorel.npfalliance.android.domain.repository.CommonRepository

class GetClaimsUseCase @Inject constructor(private val repository: CommonRepository) {

    operator fun invoke(): Flow<Resource<CommonResponse<ClaimsListDto, CommonError>>> = flow {
        try {
            // Loading goes out before the request, and the request only runs when the flow is
            // collected, once per collection.
            emit(Resource.Loading())
            val data = repository.getClaims()
            emit(Resource.Success(data))
        } catch (e: HttpException) {
            // Non-2xx HTTP responses become an Error with the exception's message, or a localized
            // unknown-error text if it is null.
            emit(Resource.Error(e.localizedMessage
                ?: AllianceApplication.context.getString(R.string.error_unknown_error)))
        } catch (e: IOException) {
            emit(Resource.Error(AllianceApplication.context.getString(R.string.error_server_is_not_responded)))
        }
    }
}
