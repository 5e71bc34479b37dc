/*
 * Turns one extract request to the repository for an idSharer and a from/to pair into a cold flow
 * of Resource states: Loading first, then Success with the raw ResponseBody or Error with a
 * message. Nothing is requested until a collector starts the flow, and each new collection repeats
 * the request.
 */
package ru.elrorel.npfalliance.android.domain.usecase.common

import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import okhttp3.ResponseBody
import retrofit2.HttpException
import ru.elrorel.npfalliance.android.AllianceApplication
import ru.elrorel.npfalliance.android.R
import ru.elrorel.npfalliance.android.common.Resource
import ru.elrorel.npfalliance.android.domain.repository.CommonRepository

class ExtractUseCase @Inject constructor(private val repository: CommonRepository) {
    operator fun invoke(
        idSharer: Long,
        from: String,
        to: String
    ): Flow<Resource<ResponseBody>> = flow {
        try {
            emit(Resource.Loading())
            val info = repository.getExtract(idSharer, from, to)
            emit(Resource.Success(info))
        } catch (e: HttpException) {
            emit(
                Resource.Error(
                    e.localizedMessage
                        ?: AllianceApplication.context.getString(R.string.error_unknown_error)
                )
            )
        } catch (e: IOException) {
            // An IOException here means there was no HTTP reply at all, so a fixed localized text
            // is shown instead of the exception's own message.
            emit(
                Resource.Error(
                    AllianceApplication.context.getString(R.string.error_server_is_not_responded)
                )
            )
        }
    }
}
