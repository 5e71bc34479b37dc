/*
 * Wraps the repository's notifications request in a cold Flow of Resource states. Each collection
 * emits Loading, makes one request, then emits Success with the response or an Error whose text
 * comes from the exception or from string resources.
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
import ru.elrorel.npfalliance.android.data.dto.common.NotificationsListDto
import ru.elrorel.npfalliance.android.data.remote.CommonResponse
import ru.elrorel.npfalliance.android.domain.repository.CommonRepository

class NotificationsUseCase @Inject constructor(
    private val repository: CommonRepository
){
    operator fun invoke(): Flow<Resource<CommonResponse<NotificationsListDto, CommonError>>> =
        flow{
            try {
                // Loading goes out before the suspending call, so a collector sees progress first
                // and then exactly one final state.
                emit(Resource.Loading())
                val response = repository.getNotifications()
                emit(Resource.Success(response))
            } catch (e: HttpException) {
                // HTTP failures use the exception's message, and fall back to the unknown-error
                // string only when it is null.
                emit(
                    Resource.Error(
                        message =
                        e.localizedMessage
                            ?: AllianceApplication.context.getString(R.string.error_unknown_error)
                    )
                )
            } catch (e: IOException) {
                // IO failures get a fixed server-not-responding text; other exception types are
                // not caught here.
                emit(
                    Resource.Error(
                        message = AllianceApplication.context.getString(R.string.error_server_is_not_responded)
                    )
                )
            }
        }
}
