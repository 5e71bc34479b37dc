/*
 * Uploads image parts for a message as a cold flow: each collection emits Loading, calls the
 * repository's createNewMessageImage, then emits Success with its response or Error with a text
 * message. HTTP failures keep the exception's own message when there is one, and I/O failures map
 * to a fixed not-responding string. Any other exception is not caught and reaches the collector.
 */
package ru.elrorel.npfalliance.android.domain.usecase.common

import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.HttpException
import ru.elrorel.npfalliance.android.AllianceApplication
import ru.elrorel.npfalliance.android.R
import ru.elrorel.npfalliance.android.common.Resource
import ru.elrorel.npfalliance.android.data.dto.CommonError
import ru.elrorel.npfalliance.android.data.dto.common.ClaimMessageDto
import ru.elrorel.npfalliance.android.data.remote.CommonResponse
import ru.elrorel.npfalliance.android.domain.repository.CommonRepository

class CreateNewMessageImageUseCase @Inject constructor(
    private val repository: CommonRepository
) {
    operator fun invoke(
        idApp: RequestBody,
        file: List<MultipartBody.Part>
    ): Flow<Resource<CommonResponse<List<ClaimMessageDto>, CommonError>>> = flow {

        try {
            emit(Resource.Loading())

            // Whatever CommonResponse the repository returns, including one carrying a
            // CommonError, is wrapped as Success; only thrown exceptions become Error.
            val result = repository.createNewMessageImage(idApp, file)

            emit(Resource.Success(result))
        } catch (e: HttpException) {
            val errorMessage =
                e.localizedMessage ?: AllianceApplication.context.getString(R.string.error_unknown_error)
            emit(Resource.Error(errorMessage))
        } catch (e: IOException) {
            val errorMessage =
                AllianceApplication.context.getString(R.string.error_server_is_not_responded)
            emit(Resource.Error(errorMessage))
        }
    }
}
