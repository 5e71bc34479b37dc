/*
 * Downloads a file body through the repository for the given id, code and nullable oldCrm,
 * emitting Loading, then Success with the raw ResponseBody or an Error message.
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

class GetFileUseCase @Inject constructor(private val repository: CommonRepository) {

    operator fun invoke(id: String, code: String, oldCrm: String?): Flow<Resource<ResponseBody>> =
        flow {
            try {
                emit(Resource.Loading())
                val data = repository.getFile(id, code, oldCrm)
                emit(Resource.Success(data))
            } catch (e: HttpException) {
                emit(Resource.Error(e.localizedMessage
                    ?: AllianceApplication.context.getString(R.string.error_unknown_error)))
            } catch (e: IOException) {
                // I/O failures such as an unreachable server map to a fixed not-responding
                // message; exceptions of other types are not caught and reach the collector.
                emit(Resource.Error(AllianceApplication.context.getString(R.string.error_server_is_not_responded)))
            }
        }
}
