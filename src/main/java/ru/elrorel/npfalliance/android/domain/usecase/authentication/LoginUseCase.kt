/*
 * Logs in with a SNILS and a sha256-hashed password, emitting loading and then either the server
 * response or an error message. On an HTTP error it parses the error body for the server's own
 * message, falling back to the exception message or a generic string.
 */
package ru.elrorel.npfalliance.android.domain.usecase.authentication

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import retrofit2.HttpException
import retrofit2.Response
import ru.elrorel.npfalliance.android.AllianceApplication
import ru.elrorel.npfalliance.android.R
import ru.elrorel.npfalliance.android.common.Resource
import ru.elrorel.npfalliance.android.data.dto.CommonError
import ru.elrorel.npfalliance.android.data.remote.CommonResponse
import ru.elrorel.npfalliance.android.domain.repository.AuthenticationRepository
import ru.elrorel.npfalliance.android.extension.sha256

class LoginUseCase @Inject constructor(
    private val repository: AuthenticationRepository
) {

    operator fun invoke(snils: String, password: String) : Flow<Resource<CommonResponse<String, CommonError>>> = flow {
        try {
            emit(Resource.Loading())
            val serverResponse = repository.login(snils, password.sha256())
            emit(Resource.Success(serverResponse))
        } catch (e: HttpException) {
            val response: Response<*>? = e.response()

            // Without a response or an error body, the elvis branch emits the HTTP exception's
            // message instead.
            response?.errorBody()?.let {
                try {
                    // Boolean is used as the data type because only the error part of the body is
                    // read.
                    val type = object : TypeToken<CommonResponse<Boolean, CommonError>>() {}.type
                    val commonResponse: CommonResponse<Boolean, CommonError> = Gson().fromJson(it.string(), type)
                    // A body without an error message yields an empty message, not the generic
                    // fallback.
                    val message = commonResponse.error?.errorMessage ?: ""
                    emit(Resource.Error(message = message))
                }catch (e: Exception) {
                    // Here e is the parse exception, which shadows the HTTP one.
                    emit(Resource.Error(message = e.localizedMessage ?: AllianceApplication.context.getString(R.string.error_unknown_error)))
                }
            } ?: emit(Resource.Error(message = e.localizedMessage ?: AllianceApplication.context.getString(R.string.error_unknown_error)))
        } catch (e: IOException) {
            emit(Resource.Error(message = AllianceApplication.context.getString(R.string.error_server_is_not_responded)))
        }
    }

}
