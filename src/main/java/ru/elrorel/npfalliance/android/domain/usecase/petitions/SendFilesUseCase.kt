/*
 * Uploads a batch of multipart file parts for a petition through the repository and reports
 * progress as a cold Flow of Resource states. Each collection runs the request again, emitting
 * Loading first and then either Success with the repository response or Error with a user-facing
 * message.
 */
package ru.elrorel.npfalliance.android.domain.usecase.petitions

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
import ru.elrorel.npfalliance.android.data.remote.CommonResponse
import ru.elrorel.npfalliance.android.domain.repository.PetitionRepository

class SendFilesUseCase @Inject constructor(
    private val repository: PetitionRepository
) {
    /**
     * Only HttpException and IOException become Error emissions; any other exception thrown by the
     * repository propagates to the collector.
     */
    operator fun invoke(
        id: RequestBody,
        type: RequestBody,
        files: List<MultipartBody.Part>
    ): Flow<Resource<CommonResponse<Boolean, CommonError>>> = flow {
        try {
            emit(Resource.Loading())
            val response = repository.sendFiles(
                id,
                type,
                files
            )
            emit(Resource.Success(data = response))
        } catch (e: HttpException) {
            emit(
                Resource.Error(
                    message = e.localizedMessage ?: AllianceApplication.context.getString(R.string.error_unknown_error)
                )
            )
        } catch (e: IOException) {
            emit(
                Resource.Error(
                    message = AllianceApplication.context.getString(R.string.error_server_is_not_responded)
                )
            )
        }
    }
}
