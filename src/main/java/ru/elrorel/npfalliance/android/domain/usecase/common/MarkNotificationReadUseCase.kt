/*
 * Sends a mark-as-read request for one notification and reports it as a cold Flow of Resource
 * states: Loading, then either Success with the Boolean CommonResponse or Error with a message
 * when the call fails with an HTTP or I/O error.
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

class MarkNotificationReadUseCase @Inject constructor(
    private val repository: CommonRepository
) {

    /**
     * The id goes to the repository unchanged, and no range check is done here.
     */
    operator fun invoke(
        id: Int
    ): Flow<Resource<CommonResponse<Boolean, CommonError>>> = flow {
        try {
            emit(Resource.Loading())
            val myProfileResponse = repository.readNotification(id)
            emit(Resource.Success(myProfileResponse))
        } catch (e: HttpException) {
            // Uses the HTTP exception's localized message, or the unknown-error string when that
            // message is null.
            emit(
                Resource.Error(
                    e.localizedMessage
                        ?: AllianceApplication.context.getString(R.string.error_unknown_error)
                )
            )
        } catch (e: IOException) {
            emit(
                Resource.Error(
                    AllianceApplication.context.getString(R.string.error_server_is_not_responded)
                )
            )
        }
    }

}
