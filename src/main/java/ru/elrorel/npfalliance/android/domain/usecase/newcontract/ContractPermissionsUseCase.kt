/*
 * Wraps the repository's contract-permissions request in a cold Flow that emits Loading, then
 * either Success with the response or one Error carrying a user-facing message. HTTP failures take
 * their message from the JSON error body, parsed with Gson. Network I/O failures map to a fixed
 * string resource. Nothing runs until the flow is collected, and each collection sends a new
 * request.
 */
package ru.elrorel.npfalliance.android.domain.usecase.newcontract

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import retrofit2.HttpException
import ru.elrorel.npfalliance.android.AllianceApplication
import ru.elrorel.npfalliance.android.R
import ru.elrorel.npfalliance.android.common.Resource
import ru.elrorel.npfalliance.android.data.dto.CommonError
import ru.elrorel.npfalliance.android.data.dto.newcontract.ContractPermissionsDto
import ru.elrorel.npfalliance.android.data.remote.CommonResponse
import ru.elrorel.npfalliance.android.domain.repository.NewContractRepository

class ContractPermissionsUseCase @Inject constructor(
    private val repository: NewContractRepository
) {

    /**
     * Each collection emits Loading and then at most one Success or Error. Exceptions other than
     * HttpException and IOException are not caught and reach the collector.
     */
    operator fun invoke(): Flow<Resource<CommonResponse<ContractPermissionsDto, CommonError>>> =
        flow {
            try {
                emit(Resource.Loading())
                val data = repository.contractPermissions()
                emit(Resource.Success(data = data))
            } catch (e: HttpException) {
                // Take the error message from the server's error body when there is one
                e.response()?.errorBody()?.let { body ->
                    try {
                        // A TypeToken keeps the generic arguments that erasure would otherwise
                        // drop. The payload is read as Boolean? because only the error part is
                        // used.
                        val type = object : TypeToken<CommonResponse<Boolean?, CommonError?>>() {}.type
                        val err: CommonResponse<Boolean?, CommonError?> = Gson().fromJson(
                            body.string(), type
                        )
                        // An error body without an error object or message still produces an
                        // Error, with an empty message rather than the unknown-error text.
                        emit(Resource.Error(message = err.error?.errorMessage ?: ""))
                    } catch (e: Exception) {
                        // This handles malformed JSON or a failed body read. Here `e` is the parse
                        // exception, not the HttpException.
                        emit(
                            Resource.Error(
                                e.localizedMessage ?: AllianceApplication.context
                                    .getString(R.string.error_unknown_error)
                            )
                        )
                    }

                }
                    ?: emit(
                        Resource.Error(
                            e.localizedMessage ?: AllianceApplication.context
                                .getString(R.string.error_unknown_error)
                        )
                    )
            } catch (e: IOException) {
                // The message is the same whatever caused the I/O failure, such as a timeout or no
                // connection.
                emit(
                    Resource.Error(
                        message = AllianceApplication.context
                            .getString(R.string.error_server_is_not_responded)
                    )
                )
            }
        }

}
