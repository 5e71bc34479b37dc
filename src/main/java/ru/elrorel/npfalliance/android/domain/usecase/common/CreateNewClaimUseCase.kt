/*
 * Submits a new claim, made of a title, a message and attached file parts, through the repository
 * and reports the outcome as a cold Flow of Resource values. Each collection repeats the request:
 * Loading is emitted first, then Success carrying the repository's response. An HttpException
 * becomes an Error with its localized message, or a localized unknown-error text when that message
 * is null. An IOException becomes a localized server-not-responding Error, and exceptions of any
 * other type reach the collector uncaught.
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
import ru.elrorel.npfalliance.android.data.remote.CommonResponse
import ru.elrorel.npfalliance.android.domain.repository.CommonRepository

class CreateNewClaimUseCase @Inject constructor(
    private val repository: CommonRepository
) {
    operator fun invoke(
        title: RequestBody,
        message: RequestBody,
        files: List<MultipartBody.Part>
    ): Flow<Resource<CommonResponse<String, CommonError>>> =
        flow {
            try {
                emit(Resource.Loading())
                // The caller's prebuilt request bodies and multipart parts are passed through
                // unchanged, so an empty files list is sent as is.
                val response = repository.createNewClaim(
                    title = title,
                    message = message,
                    files = files
                )
                emit(Resource.Success(response))
            } catch (e: HttpException) {
                emit(
                    Resource.Error(
                        e.localizedMessage
                            ?: AllianceApplication.context.getString(R.string.error_unknown_error)
                    )
                )
            } catch (e: IOException) {
                emit(
                    Resource.Error(
                        AllianceApplication.context.getString(
                            R.string.error_server_is_not_responded
                        )
                    )
                )
            }
        }
}
