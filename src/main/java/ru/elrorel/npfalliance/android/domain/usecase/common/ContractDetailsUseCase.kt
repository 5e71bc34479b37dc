/*
 * Wraps one repository request for contract details in a cold Flow, so failures arrive as Resource
 * values instead of thrown exceptions. Each collection runs the request anew, emitting Loading
 * first and then either Success with the repository response or a single Error. An HttpException
 * supplies its localized message, falling back to a localized unknown-error string when that
 * message is null. An IOException always maps to a localized server-not-responding string, and any
 * other exception propagates to the collector.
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
import ru.elrorel.npfalliance.android.data.dto.common.ContractDetailsDto
import ru.elrorel.npfalliance.android.data.remote.CommonResponse
import ru.elrorel.npfalliance.android.domain.repository.CommonRepository

class ContractDetailsUseCase @Inject constructor(
    private val repository: CommonRepository
) {
    operator fun invoke(idSharer: Long): Flow<Resource<CommonResponse<ContractDetailsDto, CommonError>>> =
        flow {
            try {
                // Loading goes out before the request starts, so collectors can show progress
                // before the suspend call returns.
                emit(Resource.Loading())
                val response = repository.getContractDetails(idSharer)
                emit(Resource.Success(response))
            } catch (e: HttpException) {
                emit(
                    Resource.Error(
                        e.localizedMessage
                            ?: AllianceApplication.context.getString(R.string.error_unknown_error)
                    )
                )
            } catch (e: IOException) {
                emit(
                    Resource.Error(
                        AllianceApplication.context.getString(
                            R.string.error_server_is_not_responded
                        )
                    )
                )
            }
        }
}
