/*
 * Looks up banks matching a query string through DaDataRepository and exposes the result as a cold
 * Flow, so each collection runs a new request. The caller first receives Loading, then either one
 * Success with the unmodified response or one Error with text when the request fails.
 */
package ru.elrorel.npfalliance.android.domain.usecase.dadata

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import retrofit2.HttpException
import java.io.IOException
import javax.inject.Inject
import ru.elrorel.npfalliance.android.AllianceApplication
import ru.elrorel.npfalliance.android.R
import ru.elrorel.npfalliance.android.common.Resource
import ru.elrorel.npfalliance.android.data.dto.CommonError
import ru.elrorel.npfalliance.android.data.dto.dadata.DaDataBankDto
import ru.elrorel.npfalliance.android.data.remote.CommonResponse
import ru.elrorel.npfalliance.android.domain.repository.DaDataRepository

class FindBankUseCase @Inject constructor(private val repository: DaDataRepository) {

    operator fun invoke(value: String): Flow<Resource<CommonResponse<ArrayList<DaDataBankDto>, CommonError>>> = flow {
        try {
            emit(Resource.Loading<CommonResponse<ArrayList<DaDataBankDto>, CommonError>>())
            // The same fixed 10 is passed on every call, so callers cannot change it.
            val banks = repository.getBanks(
                value,
                10
            )
            emit(Resource.Success<CommonResponse<ArrayList<DaDataBankDto>, CommonError>>(
                banks))
        } catch(e: HttpException) {
            emit(Resource.Error<CommonResponse<ArrayList<DaDataBankDto>, CommonError>>(e.localizedMessage
                ?: AllianceApplication.context.getString(R.string.error_unknown_error)))
        } catch (e: IOException) {
            // Network failures such as timeouts or a missing connection map to one fixed message,
            // and the exception's details are discarded.
            emit(Resource.Error<CommonResponse<ArrayList<DaDataBankDto>, CommonError>>(AllianceApplication.context.getString(R.string.error_server_is_not_responded)))
        }
    }
}
