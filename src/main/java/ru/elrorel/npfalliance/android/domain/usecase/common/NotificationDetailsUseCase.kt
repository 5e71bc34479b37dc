/*
 * Loads the details of one notification by id, emitting Loading before the repository call and
 * then either Success with the NotificationDto response or a single Error. Only HttpException and
 * IOException are turned into Error, and any other exception ends the flow by propagating to the
 * collector.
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
import ru.elrorel.npfalliance.android.data.dto.common.NotificationDto
import ru.elrorel.npfalliance.android.data.remote.CommonResponse
import ru.elrorel.npfalliance.android.domain.repository.CommonRepository

class NotificationDetailsUseCase @Inject constructor(
    private val repository: CommonRepository
) {

    operator fun invoke(
        id: Int
    ): Flow<Resource<CommonResponse<NotificationDto, CommonError>>> = flow {
        // Loading is emitted before the call, so a collector sees it even when the request fails
        // at once.
        try {
            emit(Resource.Loading())
            val myProfileResponse = repository.getNotificationDetail(id)
            emit(Resource.Success(myProfileResponse))
        } catch (e: HttpException) {
            emit(
                Resource.Error(
                    e.localizedMessage
                        ?: AllianceApplication.context.getString(R.string.error_unknown_error)
                )
            )
        } catch (e: IOException) {
            // I/O failures, such as a lost connection, are reported with the server-not-responding
            // text.
            emit(
                Resource.Error(
                    AllianceApplication.context.getString(R.string.error_server_is_not_responded)
                )
            )
        }
    }

}
