/*
 * Wraps one transactions request to CommonRepository in a cold Flow of Resource states for a
 * caller that collects it. Each collection emits Loading, calls repository.getTransactions with
 * the given sharer id and from/to strings, then emits either Success holding the whole response or
 * Error holding a text message, and nothing is cached between collections.
 */
package ru.elrorel.npfalliance.android.domain.usecase.common

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import retrofit2.HttpException
import java.io.IOException
import javax.inject.Inject
import ru.elrorel.npfalliance.android.AllianceApplication
import ru.elrorel.npfalliance.android.R
import ru.elrorel.npfalliance.android.common.Resource
import ru.elrorel.npfalliance.android.data.dto.CommonError
import ru.elrorel.npfalliance.android.data.dto.common.TransactionDto
import ru.elrorel.npfalliance.android.data.remote.CommonResponse
import ru.elrorel.npfalliance.android.domain.repository.CommonRepository

class TransactionsUseCase @Inject constructor(private val repository: CommonRepository) {

    operator fun invoke(
        idSharer: Long,
        from: String,
        to: String,
    ): Flow<Resource<CommonResponse<ArrayList<TransactionDto>, CommonError>>> = flow {
        try {
            emit(Resource.Loading())
            // Suspends in the repository; HTTP error statuses and I/O failures thrown here become
            // Error emissions below, while any other exception reaches the collector.
            val transactions = repository.getTransactions(
                idSharer,
                from,
                to
            )
            emit(Resource.Success<CommonResponse<ArrayList<TransactionDto>, CommonError>>(
                transactions))
        } catch(e: HttpException) {
            emit(Resource.Error<CommonResponse<ArrayList<TransactionDto>, CommonError>>(e.localizedMessage
                ?: AllianceApplication.context.getString(R.string.error_unknown_error)))
        } catch (e: IOException) {
            emit(Resource.Error<CommonResponse<ArrayList<TransactionDto>, CommonError>>(AllianceApplication.context.getString(R.string.error_server_is_not_responded)))
        }
    }
}
