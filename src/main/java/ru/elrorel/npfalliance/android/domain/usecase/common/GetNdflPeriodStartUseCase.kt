/*
 * Fetches the NDFL period start as an Int inside CommonResponse, following the same Loading, then
 * Success or Error sequence as the claims and file use cases.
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
import ru.elrorel.npfalliance.android.data.remote.CommonResponse
import ru.elrorel.npfalliance.android.domain.repository.CommonRepository

class GetNdflPeriodStartUseCase @Inject constructor(private val repository: CommonRepository) {

    operator fun invoke(): Flow<Resource<CommonResponse<Int, CommonError>>> = flow {
        try {
            emit(Resource.Loading())
            val data = repository.getNdflPeriodStart()
            // Success wraps the whole CommonResponse unopened; this use case never examines its
            // CommonError part.
            emit(Resource.Success(data))
        } catch (e: HttpException) {
            // The message comes from the exception when present; otherwise the localized
            // unknown-error string is read through the application context.
            emit(Resource.Error(e.localizedMessage
                ?: AllianceApplication.context.getString(R.string.error_unknown_error)))
        } catch (e: IOException) {
            emit(Resource.Error(AllianceApplication.context.getString(R.string.error_server_is_not_responded)))
        }
    }
}
