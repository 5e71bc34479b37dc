/*
 * Sends a request to create an IPD from the given model and reports the outcome as a cold Flow:
 * Loading, then Success with the server's String response, or one Error message. Each collection
 * resends the same model.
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
import ru.elrorel.npfalliance.android.data.rdo.newcontract.CreateIpdRdo
import ru.elrorel.npfalliance.android.data.remote.CommonResponse
import ru.elrorel.npfalliance.android.domain.repository.NewContractRepository

class CreateIpdUseCase @Inject constructor(
    private val repository: NewContractRepository
) {

    /**
     * Exceptions other than HttpException and IOException are not caught and reach the collector.
     */
    operator fun invoke(model: CreateIpdRdo): Flow<Resource<CommonResponse<String, CommonError>>> =
        flow {
            try {
                emit(Resource.Loading())
                val data = repository.createIpd(model)
                emit(Resource.Success(data = data))
            } catch (e: HttpException) {
                // The error body is not read here, so the message is Retrofit's own text for the
                // exception, such as "HTTP 400 Bad Request", and not the server's explanation.
                emit(
                    Resource.Error(e.localizedMessage ?: AllianceApplication.context
                        .getString(R.string.error_unknown_error))
                )
            } catch (e: IOException) {
                // Connection failures and timeouts all map to the same fixed string resource.
                emit(
                    Resource.Error(message = AllianceApplication.context
                        .getString(R.string.error_server_is_not_responded))
                )
            }
        }

}
