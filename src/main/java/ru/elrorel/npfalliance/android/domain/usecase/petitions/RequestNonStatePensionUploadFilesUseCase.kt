/*
 * Uploads files for a non-state pension petition through the repository and reports progress as a
 * cold Flow: Loading first, then Success with a Boolean-typed CommonResponse, or Error with text.
 * The caller builds the multipart id and file parts, and this class passes them on unchanged.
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

class RequestNonStatePensionUploadFilesUseCase @Inject constructor(private val repository: PetitionRepository) {
    operator fun invoke(id: RequestBody, files: List<MultipartBody.Part>): Flow<Resource<CommonResponse<Boolean, CommonError>>> = flow {
        try {
            emit(Resource.Loading())
            // Runs only after Loading has been emitted, so a collector can show progress before
            // the upload starts; a failure is not retried.
            val response = repository.requestNonStatePensionUploadFiles(id, files)
            emit(Resource.Success(response))
        } catch (e: HttpException) {
            emit(
                Resource.Error(
                    message = e.localizedMessage ?: AllianceApplication.context.getString(
                        R.string.error_unknown_error
                    )
                )
            )
        } catch (e: IOException) {
            // IOException covers network failures such as timeouts or no connection, reported with
            // a fixed server-not-responding message.
            emit(Resource.Error(AllianceApplication.context.getString(R.string.error_server_is_not_responded)))
        }
    }
}
