/*
 * Fetches the NPO type for a SNILS from the repository as a cold flow. It emits loading first,
 * then the string-typed response as success, or an error message that depends on whether the
 * failure was an HTTP error or an I/O error.
 */
package ru.elrorel.npfalliance.android.domain.usecase.newcontract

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
import ru.elrorel.npfalliance.android.domain.repository.NewContractRepository

class GetNpoTypeUseCase @Inject constructor(
    private val repository: NewContractRepository
) {

    /**
     * Every collection starts a fresh request; any exception besides HttpException and IOException
     * is not caught here and reaches the collector.
     */
    operator fun invoke(snils: String): Flow<Resource<CommonResponse<String, CommonError>>> = flow {
        try {
            emit(Resource.Loading())
            val response = repository.getNpoType(snils)
            emit(Resource.Success(response))
        } catch (e: HttpException) {
            // Uses the HTTP exception's message when present, otherwise the unknown-error string
            // resource.
            emit(Resource.Error(e.localizedMessage ?: AllianceApplication.context.getString(R.string.error_unknown_error)))
        } catch (e: IOException) {
            // I/O failures map to the not-responding string resource, whatever the underlying
            // cause.
            emit(Resource.Error(AllianceApplication.context.getString(R.string.error_server_is_not_responded)))
        }
    }
}
