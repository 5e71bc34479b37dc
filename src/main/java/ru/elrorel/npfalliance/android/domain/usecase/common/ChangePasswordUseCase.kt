/*
 * Exposes the password change as a cold Flow of Resource states: collecting it emits Loading,
 * passes the three passwords to the repository, then emits Success wrapping its response. An
 * HttpException or IOException becomes an Error carrying a user-facing message, and each new
 * collection sends the request again.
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

class ChangePasswordUseCase @Inject constructor(
    private val repository: CommonRepository,
) {
    operator fun invoke(
        oldPassword: String,
        newPassword: String,
        repeatPassword: String,
    ): Flow<Resource<CommonResponse<Boolean, CommonError>>> = flow {
        try {
            emit(Resource.Loading())
            val response = repository.changePassword(oldPassword, newPassword, repeatPassword)
            emit(Resource.Success(response))
        } catch (e: HttpException) {
            // Uses the exception's own localized message when there is one, otherwise the generic
            // unknown-error string from the application context.
            emit(Resource.Error(e.localizedMessage ?: AllianceApplication.context.getString(R.string.error_unknown_error)))
        } catch (e: IOException) {
            // Network failures get a fixed not-responded message; any other exception type is not
            // caught and reaches the collector.
            emit(Resource.Error(AllianceApplication.context.getString(R.string.error_server_is_not_responded)))
        }
    }
}
