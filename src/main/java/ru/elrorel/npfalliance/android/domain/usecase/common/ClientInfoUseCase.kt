/*
 * Loads the basic client info from the repository and exposes the call as a cold Flow that emits
 * Loading before the request starts, then one Success or Error.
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
import ru.elrorel.npfalliance.android.data.dto.common.ClientInfoDto
import ru.elrorel.npfalliance.android.data.remote.CommonResponse
import ru.elrorel.npfalliance.android.domain.repository.CommonRepository

class ClientInfoUseCase @Inject constructor(
    private val repository: CommonRepository
) {

    operator fun invoke(): Flow<Resource<CommonResponse<ClientInfoDto, CommonError>>> = flow {
        try {
            // Loading is emitted before the suspend call so the collector can show progress while
            // the request is pending.
            emit(Resource.Loading())
            val info = repository.clientInfo()
            emit(Resource.Success(info))
        } catch (e: HttpException) {
            // Retrofit throws HttpException for a non-2xx status; its message is used, with the
            // unknown-error string as the fallback.
            emit(Resource.Error(e.localizedMessage ?: AllianceApplication.context.getString(R.string.error_unknown_error)))
        } catch (e: IOException) {
            emit(Resource.Error(AllianceApplication.context.getString(R.string.error_server_is_not_responded)))
        }
    }

}
