/*
 * Fetches the contracts available for a given type through the repository and exposes the call as
 * a cold flow of Resource states. Collectors see Loading first, then either Success holding the
 * CommonResponse wrapper or Error with a message. Exception types other than the two caught here
 * are not handled and reach the collector.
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
import ru.elrorel.npfalliance.android.data.dto.common.AvailableContractDto
import ru.elrorel.npfalliance.android.data.remote.CommonResponse
import ru.elrorel.npfalliance.android.domain.repository.CommonRepository

class GetAvailableContractsUseCase @Inject constructor(private val repository: CommonRepository) {
    operator fun invoke(type:String): Flow<Resource<CommonResponse<List<AvailableContractDto>,CommonError>>> = flow {
        try {
            emit(Resource.Loading())
            val info = repository.getAvailableContracts(type)
            emit(Resource.Success(info))
        } catch (e: HttpException) {
            // HttpException means the server answered with a non-success status; its localized
            // message is used, falling back to the generic unknown-error string when that message
            // is null.
            emit(
                Resource.Error(
                    e.localizedMessage
                        ?: AllianceApplication.context.getString(R.string.error_unknown_error)
                )
            )
        } catch (e: IOException) {
            emit(
                Resource.Error(
                    AllianceApplication.context.getString(R.string.error_server_is_not_responded)
                )
            )
        }
    }
}
