/*
 * Sends a text message as a cold flow with the same Loading, then Success or Error sequence as the
 * image upload, but takes a RequestBody message instead of file parts. Nothing runs until the flow
 * is collected, and each new collection repeats the request.
 */
package ru.elrorel.npfalliance.android.domain.usecase.common

import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import okhttp3.RequestBody
import retrofit2.HttpException
import ru.elrorel.npfalliance.android.AllianceApplication
import ru.elrorel.npfalliance.android.R
import ru.elrorel.npfalliance.android.common.Resource
import ru.elrorel.npfalliance.android.data.dto.CommonError
import ru.elrorel.npfalliance.android.data.dto.common.ClaimMessageDto
import ru.elrorel.npfalliance.android.data.remote.CommonResponse
import ru.elrorel.npfalliance.android.domain.repository.CommonRepository

class CreateNewMessageUseCase @Inject constructor(
    private val repository: CommonRepository
) {

    operator fun invoke(
        idApp: RequestBody,
        message: RequestBody
    ): Flow<Resource<CommonResponse<List<ClaimMessageDto>, CommonError>>> = flow {

        try {
            emit(Resource.Loading())

            val result = repository.createNewMessage(idApp, message)

            emit(Resource.Success(result))
        } catch (e: HttpException) {
            // The string resource is used only when the HTTP exception carries no localized
            // message.
            val errorMessage =
                e.localizedMessage
                    ?: AllianceApplication.context.getString(R.string.error_unknown_error)
            emit(Resource.Error(errorMessage))
        } catch (e: IOException) {
            // Every IOException, a timeout included, maps to this one fixed string, so its own
            // message is dropped.
            val errorMessage =
                AllianceApplication.context.getString(R.string.error_server_is_not_responded)
            emit(Resource.Error(errorMessage))
        }
    }
}
