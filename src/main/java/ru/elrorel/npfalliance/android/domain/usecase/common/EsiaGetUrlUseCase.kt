/*
 * Requests a URL for the given EsiaGetUrlDro model and streams the outcome: Loading, then Success
 * holding a CommonResponse whose payload is the URL string, or Error with a text message. HTTP and
 * I/O failures are turned into messages as in the message use cases, while other exceptions pass
 * through to the collector.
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
import ru.elrorel.npfalliance.android.data.rdo.common.EsiaGetUrlDro
import ru.elrorel.npfalliance.android.data.remote.CommonResponse
import ru.elrorel.npfalliance.android.domain.repository.CommonRepository

class EsiaGetUrlUseCase @Inject constructor(
    private val repository: CommonRepository
) {

    operator fun invoke(model: EsiaGetUrlDro): Flow<Resource<CommonResponse<String, CommonError>>> =
        flow {

            try {
                // Loading is emitted before the call, so a collector sees it even when the request
                // fails at once.
                emit(Resource.Loading())

                val response = repository.esiaGetUrl(model)

                emit(Resource.Success(response))

            } catch (e: HttpException) {
                val errorMessage =
                    e.localizedMessage ?: AllianceApplication.context.getString(R.string.error_unknown_error)
                emit(Resource.Error(errorMessage))
            } catch (e: IOException) {
                val errorMessage =
                    AllianceApplication.context.getString(R.string.error_server_is_not_responded)
                emit(Resource.Error(errorMessage))
            }
        }
}
