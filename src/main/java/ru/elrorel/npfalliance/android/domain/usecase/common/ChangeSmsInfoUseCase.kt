/*
 * Sends the Boolean value to the repository's SMS-info call inside a cold Flow that emits Loading
 * first, then Success with the response, or an Error message when the call throws an HttpException
 * or IOException.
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

class ChangeSmsInfoUseCase @Inject constructor(
    private val repository: CommonRepository,
) {
    operator fun invoke(
        value: Boolean,
    ): Flow<Resource<CommonResponse<Boolean, CommonError>>> = flow {
        try {
            emit(Resource.Loading())
            // Loading has already been emitted before this call, so a failure here shows
            // collectors Loading followed by Error.
            val response = repository.changeSmsInfo(value)
            emit(Resource.Success(response))
        } catch (e: HttpException) {
            emit(Resource.Error(e.localizedMessage ?: AllianceApplication.context.getString(R.string.error_unknown_error)))
        } catch (e: IOException) {
            emit(Resource.Error(AllianceApplication.context.getString(R.string.error_server_is_not_responded)))
        }
    }
}
