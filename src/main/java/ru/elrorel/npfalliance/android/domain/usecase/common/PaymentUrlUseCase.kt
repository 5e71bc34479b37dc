/*
 * Turns a payment-URL request for one sharer into a cold Flow of Resource states. Each collection
 * emits Loading, calls the repository with the given id, and then emits Success with the URL
 * response or an Error built from the exception.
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

class PaymentUrlUseCase @Inject constructor(
    private val repository: CommonRepository
) {
    operator fun invoke(idSharer: Long): Flow<Resource<CommonResponse<String, CommonError>>> =
        flow {
            try {
                emit(Resource.Loading())
                // The id is passed to the repository unchanged.
                val response = repository.getPaymentUrl(idSharer)
                emit(Resource.Success(response))
            } catch (e: HttpException) {
                // For an HTTP failure, the exception's message is used if present, otherwise the
                // generic unknown-error string.
                emit(
                    Resource.Error(
                        message =
                        e.localizedMessage
                            ?: AllianceApplication.context.getString(R.string.error_unknown_error)
                    )
                )
            } catch (e: IOException) {
                // Connection and IO failures map to the server-not-responding message; any other
                // exception propagates to the collector.
                emit(
                    Resource.Error(
                        message = AllianceApplication.context.getString(R.string.error_server_is_not_responded)
                    )
                )
            }
        }
}
