/*
 * Requests an ESIA URL of the IPD type from the common repository and exposes the call as a cold
 * flow. It takes no input because the request object is fixed. Collectors see loading first, then
 * either the string-typed response as success or an error message picked by failure kind.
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
import ru.elrorel.npfalliance.android.data.enums.EsiaGetUrlType
import ru.elrorel.npfalliance.android.data.rdo.common.EsiaGetUrlDro
import ru.elrorel.npfalliance.android.data.remote.CommonResponse
import ru.elrorel.npfalliance.android.domain.repository.CommonRepository

class GetPersonalDataEsiaUseCase @Inject constructor(
    private val repository: CommonRepository
) {

    /**
     * The request is only sent when the flow is collected, and it is sent again on every new
     * collection.
     */
    operator fun invoke(): Flow<Resource<CommonResponse<String, CommonError>>> = flow {
        try {
            emit(Resource.Loading())
            // The request object is always built from the IPD entry's value, so this use case
            // cannot ask for any other URL type.
            val dro = EsiaGetUrlDro(EsiaGetUrlType.IPD.value)
            val response = repository.esiaGetUrl(dro)
            emit(Resource.Success(response))
        } catch (e: HttpException) {
            // HTTP error statuses surface the exception's message, or the unknown-error resource
            // if that message is null.
            emit(Resource.Error(e.localizedMessage ?: AllianceApplication.context.getString(R.string.error_unknown_error)))
        } catch (e: IOException) {
            // I/O failures report the fixed not-responding message; other exception types are left
            // to the collector.
            emit(Resource.Error(AllianceApplication.context.getString(R.string.error_server_is_not_responded)))
        }
    }
}
