/*
 * Runs the repository's version check inside a cold Flow, sending it a DeviceDataRdo, and reports
 * progress as Loading, then Success with the response, or Error when the call fails with an HTTP
 * or I/O exception.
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
import ru.elrorel.npfalliance.android.data.rdo.authentication.LoginRdo
import ru.elrorel.npfalliance.android.data.remote.CommonResponse
import ru.elrorel.npfalliance.android.domain.repository.CommonRepository

class CheckVersionUseCase @Inject constructor(
    private val repository: CommonRepository,
) {
    operator fun invoke(): Flow<Resource<CommonResponse<Boolean, CommonError>>> = flow {
        try {
            emit(Resource.Loading())
            // Built with no arguments, so its contents come from its own defaults; a fresh one is
            // made on every collection.
            val rdo = LoginRdo.DeviceDataRdo()
            val response = repository.checkVersion(rdo)
            emit(Resource.Success(response))
        } catch (e: HttpException) {
            // Falls back to the generic unknown-error string when the exception has no localized
            // message.
            emit(Resource.Error(e.localizedMessage ?: AllianceApplication.context.getString(R.string.error_unknown_error)))
        } catch (e: IOException) {
            emit(Resource.Error(AllianceApplication.context.getString(R.string.error_server_is_not_responded)))
        }
    }
}
