/*
 * Runs account removal as a cold Flow of Resource states. Every collection issues a new removal
 * request: it emits Loading first, then Success with the Boolean-bodied response, or an Error
 * describing an HTTP or IO failure.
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

class RemoveAccountUseCase @Inject constructor(
    private val repository: CommonRepository
) {
    operator fun invoke(): Flow<Resource<CommonResponse<Boolean, CommonError>>> =
        flow {
            try {
                emit(Resource.Loading())
                // Collecting this flow twice calls removal twice, because the request runs inside
                // the flow builder.
                val response = repository.removeAccount()
                emit(Resource.Success(response))
            } catch (e: HttpException) {
                // The HTTP exception's message is preferred, and the unknown-error resource is
                // used only when it is null.
                emit(
                    Resource.Error(
                        message =
                        e.localizedMessage
                            ?: AllianceApplication.context.getString(R.string.error_unknown_error)
                    )
                )
            } catch (e: IOException) {
                // IO problems produce the server-not-responding text; no other exception types are
                // caught.
                emit(
                    Resource.Error(
                        message = AllianceApplication.context.getString(R.string.error_server_is_not_responded)
                    )
                )
            }
        }
}
