/*
 * Requests claim details for an id, type and oldCrm value from the repository and reports the call
 * as a cold flow of Resource states: Loading, then Success with the CommonResponse wrapper, or
 * Error with a text.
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
import ru.elrorel.npfalliance.android.data.dto.common.ClaimInfoDto
import ru.elrorel.npfalliance.android.data.remote.CommonResponse
import ru.elrorel.npfalliance.android.domain.repository.CommonRepository

class GetClaimInfoUseCase @Inject constructor(private val repository: CommonRepository) {
    operator fun invoke(id:String, type:String, oldCrm: String): Flow<Resource<CommonResponse<ClaimInfoDto,CommonError>>> = flow {
        try {
            emit(Resource.Loading())
            // The three strings are passed through unchanged with no validation, so empty values
            // reach the repository as they are.
            val info = repository.getClaimInfo(id, type, oldCrm)
            emit(Resource.Success(info))
        } catch (e: HttpException) {
            emit(
                Resource.Error(
                    e.localizedMessage
                        ?: AllianceApplication.context.getString(R.string.error_unknown_error)
                )
            )
        } catch (e: IOException) {
            // Connection failures map to the server-not-responding string whatever the exception's
            // own message says.
            emit(
                Resource.Error(
                    AllianceApplication.context.getString(R.string.error_server_is_not_responded)
                )
            )
        }
    }
}
